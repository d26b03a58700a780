// Stand-in for the realtime database client: the listener for a one-time read.
package d.b.b.b;

public interface s {
    void a(b_2 snapshot);

    void a(c_2 failure);
}
