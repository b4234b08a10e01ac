/*
 * Replaces an error text that contains either of two fixed markers with one fixed message; any
 * other text, including null, is returned unchanged.
 */
package app.media;

public final class ZonaAccess {
    public static String message(String error) {
        if (error != null && (error.contains("+1 555 010 0199") || error.contains("APP_NOT_AUTHORIZED"))) {
            return "El servicio necesita actualizar su configuración. Contacta a tu proveedor. Código A55.";
        }
        return error;
    }
}
