// Stand-in for JazzyListView (com.twotoasters.jazzylistview): the library is not served; a plain ListView does its called part.
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView without the scroll-in animations. */
public class JazzyListView extends ListView {
    public JazzyListView(Context context) { super(context); }

    public JazzyListView(Context context, AttributeSet attrs) { super(context, attrs); }
}
