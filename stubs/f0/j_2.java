// Stands in for the library's Result type.
package f0;

public interface j_2 {
}
