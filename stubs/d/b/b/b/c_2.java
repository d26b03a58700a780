// Stand-in for the realtime database client: a read failure.
package d.b.b.b;

public class c_2 {
    private final String message;

    public c_2(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
