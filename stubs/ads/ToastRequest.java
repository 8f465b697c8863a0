// Stand-in for the toast library's request (the toast library is not served): one toast's text,
// duration and helpers.
package ads;

import toast.ToastHandler;

public class ToastRequest {
    public int duration;
    public CharSequence text;
    public ToastHandler handler;
    public Object eventHandler;
    public Object settings;
}
