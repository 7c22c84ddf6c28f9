/*
 * Gives press feedback to LinkSpan links in a StandardAgreementView's text. On ACTION_DOWN or
 * ACTION_UP it converts the touch to a character offset, presses or releases the spans there and
 * selects the first span's range. A touch elsewhere clears the selection and releases every
 * LinkSpan. Other actions, such as moves or cancels, leave the state as it was.
 */
package com.a.c.agreement;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class StandardAgreementLinkTouchListener implements View.OnTouchListener {
    final StandardAgreementView owner;

    StandardAgreementLinkTouchListener(StandardAgreementView privacyView) {
        this.owner = privacyView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;

            Spannable spanText = (Spannable) textView.getText();

            int action = motionEvent.getAction();

            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                // spanOff and lineOff first hold the raw x and y; they take on the meanings of
                // their names only after the layout lookup below.
                int spanOff = (int) motionEvent.getX();
                int lineOff = (int) motionEvent.getY();

                // Removing padding and adding scroll gives layout coordinates: for example, x 90
                // with 30 px of padding and no scroll gives 60.
                int paddingLeftOff = spanOff - textView.getTotalPaddingLeft();

                int paddingTopOff = lineOff - textView.getTotalPaddingTop();

                paddingLeftOff += textView.getScrollX();

                paddingTopOff += textView.getScrollY();

                Layout layout = textView.getLayout();

                // Map the touch point to a character offset in the text
                lineOff = layout.getLineForVertical(paddingTopOff);
                spanOff = layout.getOffsetForHorizontal(lineOff, paddingLeftOff);

                LinkSpan[] link = spanText.getSpans(spanOff, spanOff, LinkSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_DOWN) {
                        for (LinkSpan span : link) {
                            span.setPressed(true);
                        }
                    } else if (action == MotionEvent.ACTION_UP) {
                        for (LinkSpan span : link) {
                            span.setPressed(false);
                        }
                    }
                    // When several spans meet the offset, only the first one's range is selected.
                    Selection.setSelection(spanText, spanText.getSpanStart(link[0]), spanText.getSpanEnd(link[0]));

                    textView.invalidate();
                } else {
                    Selection.removeSelection(spanText);

                    link = spanText.getSpans(0, spanText.length(), LinkSpan.class);
                    for (LinkSpan span : link) {
                        span.setPressed(false);
                    }

                }
            }
        }
        // The event is never consumed, so tap handling elsewhere still happens.
        return false;
    }
}
