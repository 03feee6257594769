package app.pay;

/**
 * Declares no methods, so implementing it needs no code.
 */
public interface Marker {
}
