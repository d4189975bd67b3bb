/*
 * Full-version offer screen with two buttons: one opens the store link from the project config and
 * closes the screen, the other only closes it.
 */
package com.jallelix.games.app.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jallelix.games.R;
import com.jallelix.games.app.Marketing;
import com.jallelix.games.app.PublicEnv;

public class ScreenBuyFullVersion extends BaseScreen
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_version_layout);

        Button goBtn = (Button)findViewById(R.id.fv_go);
        goBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The link comes from PublicEnv's config, so setProjectConfig must have run; the
                // Builder default is an empty string.
                Marketing.openAndroidMarketLink(ScreenBuyFullVersion.this, PublicEnv.getInstance().getProjectConfig().getFullVersionLink());
                ScreenBuyFullVersion.this.finish();
            }
        });

        Button noThanksBtn = (Button)findViewById(R.id.fv_no_thanks);
        noThanksBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ScreenBuyFullVersion.this.finish();
            }
        });

        ImageView bigImage = (ImageView) findViewById(R.id.bfvImage);
        // ImageView.setAlpha(int) takes 0 to 255, so 60 leaves the image about 24% opaque as a
        // faded backdrop.
        bigImage.setAlpha(60);
    }

    @Override
    public void onBackPressed()
    {
        //Nothing to do, user has to choose one button
    }
}
