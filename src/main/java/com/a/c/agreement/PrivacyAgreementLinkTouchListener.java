/*
 * Mirrors the press feedback of LinkSpan links in a PrivacyAgreementView's text. On down or up it
 * finds the span under the finger, sets or clears its pressed state and selects its range. A touch
 * outside every link clears the selection and all pressed states. The TextView's text must be
 * Spannable and already laid out, or the cast or the layout call fails.
 */
package com.a.c.agreement;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class PrivacyAgreementLinkTouchListener implements View.OnTouchListener {
  final PrivacyAgreementView owner;

  PrivacyAgreementLinkTouchListener(PrivacyAgreementView owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (v instanceof TextView) {
      TextView widget = (TextView) v;
      Spannable buffer = (Spannable) widget.getText();
      int action = event.getAction();
      if (action == MotionEvent.ACTION_UP
          || action == MotionEvent.ACTION_DOWN) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        // getOffsetForHorizontal returns the character nearest x on that line, so getSpans(off,
        // off) finds the spans that contain or border that offset.
        int off = layout.getOffsetForHorizontal(line, x);

        LinkSpan[] linkspans = buffer
            .getSpans(off, off, LinkSpan.class);
        if (linkspans.length != 0) {
          if (action == MotionEvent.ACTION_DOWN) {
            for (LinkSpan linkSpan : linkspans) {
              linkSpan.setPressed(true);
            }
          } else if (action == MotionEvent.ACTION_UP) {
            for (LinkSpan linkSpan : linkspans) {
              linkSpan.setPressed(false);
            }
          }

          Selection.setSelection(buffer,
              buffer.getSpanStart(linkspans[0]),
              buffer.getSpanEnd(linkspans[0]));
          widget.invalidate();

          // Returning false leaves the event unconsumed, so the view's own touch handling still
          // runs.
          return false;
        } else {
          Selection.removeSelection(buffer);
          LinkSpan[] allSpans = buffer
              .getSpans(0, buffer.length(),
                  LinkSpan.class);
          for (LinkSpan allSpan : allSpans) {
            allSpan.setPressed(false);
          }
        }
      }
    }
    return false;
  }
}
