package gms.client;

/**
 * Marker type of the package-private ApiKey constructor; always passed as null.
 */
final class ApiKeyHelper {
}
