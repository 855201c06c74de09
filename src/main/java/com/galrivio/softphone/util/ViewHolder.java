/*
 * Package-private holder that keeps a single TextView reference for a reused list row.
 */
package com.galrivio.softphone.util;

import android.widget.TextView;

class ViewHolder {

	TextView textView;

}
