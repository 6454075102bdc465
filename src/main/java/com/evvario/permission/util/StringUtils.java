/*
 * Turns plain text into a SpannableStringBuilder in which every match of two labels becomes a
 * clickable span in the given color, without underline or shadow. Matches of label1 call
 * PolicyCallback.userAgreementClick, and matches of label2 call privacyProvisionsClick.
 */
package com.evvario.permission.util;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evvario.policy.PolicyCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static SpannableStringBuilder highlight2(Context context, String source, String label1, String label2, final String color, final PolicyCallback policyCallback) {

        SpannableStringBuilder spannable = new SpannableStringBuilder(source);
        // The labels are compiled as regular expressions, so characters such as . or ( in a label
        // act as regex syntax. Each match gets its own span.
        Pattern pattern1 = Pattern.compile(label1);
        Matcher matcher1 = pattern1.matcher(source);
        while (matcher1.find()) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // With a null callback the span is still styled and clickable but does
                    // nothing.
                    if (policyCallback != null) {
                        policyCallback.userAgreementClick();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // The color string is parsed on every draw. Color.parseColor throws
                    // IllegalArgumentException for text it cannot parse.
                    int mColor = Color.parseColor(color);
                    ds.setColor(mColor);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the match outside the
            // span.
            spannable.setSpan(clickableSpan, matcher1.start(), matcher1.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // label2 is matched against the original source, so its spans may overlap those of label1.
        Pattern pattern2 = Pattern.compile(label2);
        Matcher matcher2 = pattern2.matcher(source);
        while (matcher2.find()) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (policyCallback != null) {
                        policyCallback.privacyProvisionsClick();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    int mColor = Color.parseColor(color);
                    ds.setColor(mColor);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            spannable.setSpan(clickableSpan, matcher2.start(), matcher2.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

}
