// Stand-in for the toast library's show strategy type (the toast library is not served).
package toast;

public interface ToastHandler {
}
