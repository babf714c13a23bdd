/*
 * Login-flow screen that shows two disclaimer paragraphs in one text view, with the shared link
 * phrase in each made clickable. The links use FirstLinkSpan and SecondLinkSpan, both of which
 * open the mobile disclaimer dialog. Everything else comes from LoginFragment: navigateNext only
 * defers to it and setupViews does nothing.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.com.lanberel.net.ResponseListener;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;

public final class DisclaimerFragment extends LoginFragment implements ResponseListener {

    TextView infoText = null;

    public DisclaimerFragment() {
        super();
    }
    
    /**
     * Passes the target activity name and payload through to LoginFragment unchanged.
     */
    public DisclaimerFragment(String targetActivityName, String targetPayload) {
        super(targetActivityName, targetPayload); 
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_disclaimer, container, false);
        // A failure here leaves infoText null, which skips the whole span setup below.
        try {
            infoText = (TextView)view.findViewById(ViewIds.info_text);
        } catch (Throwable t) {
            
        }
        
        if (infoText != null) {
            FirstLinkSpan firstSpan = new FirstLinkSpan(this);
            SecondLinkSpan secondSpan = new SecondLinkSpan(this);
            String link = getResources().getString(StringIds.disclaimer_link);
            SpannableString firstString = new SpannableString(getResources().getString(StringIds.disclaimer_text_1));
            // Each paragraph must contain the link text, since its first occurrence sets where the
            // span starts. The span covers exactly link.length() characters; a four-letter link at
            // index 10 spans 10 to 14.
            int idx = getResources().getString(StringIds.disclaimer_text_1).indexOf(link);
            firstString.setSpan(firstSpan, idx, idx + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString secondString = new SpannableString(getResources().getString(StringIds.disclaimer_text_2));
            idx = getResources().getString(StringIds.disclaimer_text_2).indexOf(link);
            secondString.setSpan(secondSpan, idx, idx + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The two styled strings are joined with a single space; TextUtils.concat keeps their
            // spans.
            infoText.setText(TextUtils.concat(firstString, " ", secondString));
            // LinkMovementMethod is what routes taps on the spans to their onClick methods.
            infoText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return view;
    }
    
    @Override
    protected final void navigateNext() {       
        super.navigateNext();
    }
    
    @Override
    public final void setupViews() {
        
    }

}
