/*
 * Shows a privacy page with two tappable links and a contact button. The two text views are given
 * HTML anchors, which Html.fromHtml turns into styled text. LinkMovementMethod then lets taps on
 * those anchors open the target. The contact button builds an email send intent with a recipient,
 * subject and body, and always shows an app chooser. If no app can take the intent, a short toast
 * appears instead.
 */
package com.studio.ex.battery.saver;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class PrivacyPolicyActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        TextView googlePrivacyPolicy  = findViewById(R.id.googlePrivacyPolicy);
        TextView thirdPartiesPolicies = findViewById(R.id.thirdPartiesPolicies);
        TextView contactUs            = findViewById(R.id.contactUs);

        googlePrivacyPolicy.setClickable(true);
        // Without a movement method the anchor is drawn as a link, but tapping it does nothing.
        googlePrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "<a href='https://policies.google.com/terms?hl=en'> AdMob by Google - Google privacy </a>";
        googlePrivacyPolicy.setText(Html.fromHtml(text));

        thirdPartiesPolicies.setClickable(true);
        thirdPartiesPolicies.setMovementMethod(LinkMovementMethod.getInstance());
        String text1 = "<a href='https://policies.google.com/privacy?hl=en'> Google privacy </a>";
        thirdPartiesPolicies.setText(Html.fromHtml(text1));


        contactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@app-support.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Info About Privacy Policies");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Add Message here");
                // This second setType replaces text/plain, so only apps handling message/rfc822,
                // which are email clients, are offered.
                emailIntent.setType("message/rfc822");


                try {
                    // createChooser shows the picker on every tap, even when one email app is set
                    // as the default.
                    startActivity(Intent.createChooser(emailIntent,
                            "Send email using..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplication(),
                            "No email clients installed.",
                            Toast.LENGTH_SHORT).show();
                }


            }
        });
    }
}
