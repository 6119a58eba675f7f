package gms.client;

/**
 * Marker type of the package-private ApiKey.Builder constructor; always passed as null.
 */
final class BuilderHelper {
}
