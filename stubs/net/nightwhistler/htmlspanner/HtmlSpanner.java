// Stand-in for HtmlSpanner (net.nightwhistler.htmlspanner), which is not served here:
// fromHtml(html) hands the text on to the platform's android.text.Html.
package net.nightwhistler.htmlspanner;

import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class HtmlSpanner {

    public Spannable fromHtml(String html) {
        if (html == null) return new SpannableStringBuilder();
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection deprecation
            spanned = Html.fromHtml(html);
        }
        return new SpannableStringBuilder(spanned);
    }
}
