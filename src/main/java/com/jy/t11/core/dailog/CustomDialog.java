/*
 * Provides a Dialog subclass that closes when touched outside, and a Builder that assembles one
 * from the dialog_base layout. The Builder collects a title, a message or custom content, and up
 * to two button texts with their listeners. create inflates the layout, fills or hides each part
 * depending on which values were supplied, wires the button clicks, and sets the populated layout
 * as the dialog's content. Each button click calls its listener, if there is one, and always
 * dismisses the dialog afterwards.
 */
package com.jy.t11.core.dailog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.t11.core.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        // Both constructors enable cancel-on-outside-touch, and callers such as DialogUtil may
        // override it afterwards.
        super(context, theme);
        setCanceledOnTouchOutside(true);
    }

    public CustomDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }

    public static class Builder {

        public final int layoutId;
        public final Context context;
        /**
         * message takes priority over spannableMessage, which takes priority over contentView. The
         * last two have no setters here and are assigned directly through their public fields.
         */
        public String message;
        public String title;
        public String positiveText;
        public String negativeText;
        public OnClickListener positiveListener;
        public OnClickListener negativeListener;
        public SpannableStringBuilder spannableMessage;
        public View contentView;

        public Builder(Context context) {
            this.context = context;
            this.layoutId = R.layout.dialog_base;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        /**
         * A null text removes the negative button entirely in create. A null listener keeps the
         * button but makes it only dismiss the dialog.
         */
        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            // Every view change below is made on this detached inflated tree, which only becomes
            // the dialog's content at the end of create.
            View layout = inflater.inflate(layoutId, null);

            dialog.setContentView(layoutId);

            ((TextView) layout.findViewById(R.id.title)).setText(title);

            // A button appears only when its text is non-null. An empty string still shows the
            // button, just with no label.
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                if (positiveListener != null){
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The listener receives the dialog itself and BUTTON_POSITIVE,
                                    // and runs before dismiss.
                                    positiveListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                    dialog.dismiss();

                                }
                            });
                }else {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                // Hiding either button also hides middle_line, so the divider shows only when both
                // buttons are present.
                layout.findViewById(R.id.positiveButton)
                        .setVisibility(View.GONE);
                layout.findViewById(R.id.middle_line)
                        .setVisibility(View.GONE);
            }
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
                if (negativeListener != null){
                    ((Button) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Mirrors the positive branch but reports BUTTON_NEGATIVE.
                                    negativeListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                    dialog.dismiss();
                                }
                            });
                }else {
                    ((Button) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                layout.findViewById(R.id.middle_line).setVisibility(View.GONE);
            }
            // The message area is filled by the first non-null of message, spannableMessage and
            // contentView, checked in that order. If all three are null, the content area is
            // hidden.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            }else if (spannableMessage != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(spannableMessage);
            }
            else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView,
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                layout.findViewById(R.id.content).setVisibility(View.GONE);
            }
            // This call replaces the content view set earlier with the populated layout, so the
            // texts, listeners and visibility changes above are what the user sees.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
