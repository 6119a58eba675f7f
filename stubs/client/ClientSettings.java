// Stands in for the library's ClientSettings.
package client;

/**
 * Empty here, while the library's ClientSettings carries an account and scopes.
 */
public final class ClientSettings {
}
