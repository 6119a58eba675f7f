// Stands in for the library's account accessor handed over by a successful sign-in.
package h0;

public interface j_2 {
}
