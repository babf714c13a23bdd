/*
 * Shows an array of strings as a single-choice list inside a relative layout. The layout is
 * inflated from the app session's context, and the list is backed by a SingleChoiceAdapter. A
 * click in the adapter goes through ListSelectBridge, which reads selectListener at that moment,
 * so setOnSelectListener works whether it is called before or after construction.
 */
package com.gartador.stocktrader.ui.isl.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.res.LayoutIds;
import com.app.res.ViewIds;
import com.gartador.stocktrader.support.AppSession;

public final class OptionListPanel extends RelativeLayout
{

        public OptionListPanel(String[] items0)
        {
            super(AppSession.getInstance().getContext());
            this.items = items0;
            LayoutInflater inflater = (LayoutInflater) AppSession.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(LayoutIds.optionListPanel, this, true);
            ListView optionListView = (ListView) findViewById(ViewIds.optionList);
            adapter = new SingleChoiceAdapter(AppSession.getInstance().getContext(), items);
            optionListView.setAdapter(adapter);
            adapter.setOnItemClickListener(new ListSelectBridge(this));
        }

        public final void setOnSelectListener(OnSelectListener selectListener0)
        {
            this.selectListener = selectListener0;
        }
        
        /**
         * Package-private so ListSelectBridge can read it; while it is null, picks are ignored.
         */
        OnSelectListener selectListener;
        private String[] items;
        public SingleChoiceAdapter adapter;

}
