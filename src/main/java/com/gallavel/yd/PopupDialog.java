package com.gallavel.yd;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows a tapped image (profile picture, product slider image) large; a tap closes it.
 */
public class PopupDialog extends Dialog {

    public Activity a;
    String image;
    ImageView popup_image;

    public PopupDialog(Activity a, String image) {
        super(a);
        this.a = a;
        this.image = image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_image);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup_image = (ImageView) findViewById(R.id.popup_image);
        Picasso.with(a).load(image).into(popup_image);
        popup_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
