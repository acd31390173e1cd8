// Stand-in for MDToast: show() shows a plain android.widget.Toast with the text (the type is not drawn).
package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.widget.Toast;

public class MDToast {
    public static final int LENGTH_SHORT = 0, LENGTH_LONG = 1;
    public static final int TYPE_INFO = 0, TYPE_SUCCESS = 1, TYPE_WARNING = 2, TYPE_ERROR = 3;
    private final Context context;
    private final String text;
    private final int duration;

    private MDToast(Context context, String text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    /**
     * The type is ignored here, whereas the library's MDToast picks the toast's colour and icon
     * from it.
     */
    public static MDToast makeText(Context context, String text, int duration, int type) { return new MDToast(context, text, duration); }

    public void show() { Toast.makeText(context, text, duration == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show(); }
}
