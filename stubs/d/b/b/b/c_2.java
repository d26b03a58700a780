// Stand-in for the realtime database client: a read failure.
package d.b.b.b;

public class c_2 {
}
