/*
 * Feeds a list view with client IPO application records, one row per record, showing code, name,
 * amounts, quantity, create time and a cancel button. The caller supplies records with
 * setDataObject and a handler with setCallback or setListActionInterface. getView inflates or
 * recycles a row, keeps its child views in a ClientIpoViewHolder stored as the row's tag, and
 * rebinds it. Row taps and cancel taps go to ClientIpoRowListener and ClientIpoButtonListener,
 * which read the handler from the package-visible listener field when the tap happens.
 */
package hk.com.lanberel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.EventHandler;
import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.device.ViewContext;
import hk.com.lanberel.xml.model.client_ipo_enq_response_application;

import java.util.ArrayList;

public final class ClientIpoAdapter extends BaseAdapter {

	static String titleKey = "Title";

	static String valueKey = "Value";
	
	/**
	 * Package-visible so both click listener classes can read it when a tap happens; while it is
	 * null, taps do nothing.
	 */
	EventHandler listener;
	
	private ArrayList<client_ipo_enq_response_application> items = null;

	   /**
	    * Zero or a negative value makes getView inflate the default client IPO cell layout
	    * instead.
	    */
	   protected int cellLayoutResId = 0;
	   
	   /**
	    * setCallback
	    * @param listener
	    */
	   public final void setCallback(EventHandler listener){
		   // Writes the same field as setListActionInterface, so whichever of the two is called
		   // last wins.
		   this.listener = listener;
	   }
	   
	   /**
	    * set the layout id for list row
	    * @param layoutResId
	    */
		public final void setCellLayoutResourceId(int layoutResId){
			this.cellLayoutResId=layoutResId;
		}
	   

	   /**
	    * sets the list view click interface.
	    *
	    * @param listener the new list action interface
	    */
	   public final void setListActionInterface(EventHandler listener) {
		   this.listener=listener;
	   }

	   /**
	    * sets the data objects.
	    *
	    * @param array the new data objects
	    */
	   public final void setDataObject(ArrayList<client_ipo_enq_response_application> array) {
		   // Keeps the caller's list itself, so later changes to it show up on the next getCount
		   // and getView; null gives zero rows.
		   items=array;
	   }


	   /*
	    * (non-Javadoc)
	    * 
	    * @see android.widget.Adapter#getCount()
	    */
	   @Override
	   public final int getCount() {
		   return items == null ? 0 : items.size();
	   }

	   /*
	    * (non-Javadoc)
	    * 
	    * @see android.widget.Adapter#getItem(int)
	    */
	   @Override
	   public final Object getItem(final int position) {
		   return items.get(position);
	   }

	   /*
	    * (non-Javadoc)
	    * 
	    * @see android.widget.Adapter#getItemId(int)
	    */
	   @Override
	   public final long getItemId(final int position) {
	      // The position doubles as the id, so ids follow places in the list rather than records.
	      return position;
	   }

	   /*
	    * (non-Javadoc)
	    * 
	    * @see android.widget.Adapter#getView(int, android.view.View,
	    * android.view.ViewGroup)
	    */
	   @Override
	   public final View getView(final int position, final View convertView, final ViewGroup parent) {

	      View view;
	      ClientIpoViewHolder holder;

	      if (items== null) {
	         return null;
	      }

	      // Positions run from 0 to size minus 1, so with 5 items a position of 5 is rejected
	      // here.
	      if (position >= items.size()) {
	         return null;
	      }

	      if (convertView == null) {
		      // Inflated against the parent without attaching, so the list view adds the row
		      // itself.
		      if (this.cellLayoutResId > 0)
					view = ViewContext.getInstance().getLayoutInflater().inflate(this.cellLayoutResId, parent, false);
				else
					view = ViewContext.getInstance().getLayoutInflater().inflate(LayoutIds.client_ipo_cell, parent, false);

	         holder = new ClientIpoViewHolder();

	         // A recycled convertView hands back this holder and its cached child views, and
	         // ClientIpoRowListener reads the record and position from it.
	         view.setTag(holder);

	         holder.codeText = (TextView) view.findViewById(ViewIds.cell_code);

	         holder.nameText = (TextView) view.findViewById(ViewIds.cell_title);
	         
	         holder.amountText = (TextView) view.findViewById(ViewIds.cell_amount);
	         
	         holder.loanAmountText = (TextView) view.findViewById(ViewIds.cell_loan_amount);
	         
	         holder.interestText = (TextView) view.findViewById(ViewIds.cell_interest);
	         
	         holder.chargeText = (TextView) view.findViewById(ViewIds.cell_total_charge);
	         
	         holder.quantityText = (TextView) view.findViewById(ViewIds.cell_quantity);
	         
	         holder.createTimeText = (TextView) view.findViewById(ViewIds.cell_create_time);

	         holder.cancelButton = (ImageButton) view.findViewById(ViewIds.cell_cancel_button);

	         // Set again on every bind below, as both listeners read it from here.
	         holder.position = position;


	      } else {

	         view = convertView;

	         // The holder still carries the previous record; the code below overwrites its record,
	         // position, texts and listeners.
	         holder = (ClientIpoViewHolder) view.getTag();
	      }

	      holder.application = items.get(position);
	      holder.position = position;
	     
	      holder.clearFields();
				
				int positiontag = holder.position;
							
				// ClientIpoButtonListener reads the record from the tapped button's own tag, not
				// from the row holder.
				holder.cancelButton.setTag(holder.application);
				// New listeners replace those left by the row's earlier record; the button
				// listener keeps the position captured here.
				holder.cancelButton.setOnClickListener(new ClientIpoButtonListener(this, positiontag));
				
				view.setOnClickListener(new ClientIpoRowListener(this));
				
			     try{

						holder.clearFields();
			    	 
						holder.codeText.setText(holder.application.product_code);
						holder.nameText.setText(holder.application.name);

                        Context c = ExtendedApplication.getAppContext();

                        String Remark = "";

                        // Each optional field becomes its label plus formatted value, or an empty
                        // string when null, so no text from a recycled row survives.
                        if (holder.application.amount != null) {
                            Remark = String.format("%s %s", c.getString(StringIds.ipo_amount_label), CommonUtils.prettyFormat3(holder.application.amount));
                        }
                        String loanAmt = "";
                        if(holder.application.loan_amt != null) {
                            loanAmt = String.format("%s %s", c.getString(StringIds.ipo_loan_amount_label), CommonUtils.prettyFormat3(holder.application.loan_amt));
                        }
                        String interest = "";
                        if(holder.application.interest != null) {
                            interest = String.format("%s %s", c.getString(StringIds.ipo_interest_label), CommonUtils.prettyFormat3(holder.application.interest));
                        }
                        String charge = "";
                        if (holder.application.charge != null) {
                            // interest and charge are shown as one total
                            String chargeTotal = String.format("%.2f", CommonUtils.safeParseDouble(holder.application.interest) + CommonUtils.safeParseDouble(holder.application.charge));
                            // For example, interest "1.5" and charge "2.25" add up to 3.75,
                            // formatted as "3.75"; the total is only shown when charge is
                            // non-null.
                            charge = String.format("%s %s", c.getString(StringIds.ipo_charge_label), CommonUtils.prettyFormat3(chargeTotal));
                        }
                        String quantity = "";
                        if (holder.application.qty != null) {
                            quantity = String.format("%s %s", c.getString(StringIds.ipo_qty_label), CommonUtils.prettyFormat3(holder.application.qty));
                        }
						String createTime = String.format("%s %s", c.getString(StringIds.ipo_create_time_label), holder.application.create_time);

                        holder.amountText.setText(Remark);
                        holder.loanAmountText.setText(loanAmt);
                        holder.interestText.setText(interest);
                        holder.chargeText.setText(charge);
                        holder.quantityText.setText(quantity);
                        holder.createTimeText.setText(createTime);

						// Only the exact value "Y" enables the button; null, empty or any other
						// value disables it.
						if ("Y".equals(holder.application.web_cancel)){
							DialogUtils.getInstance().setViewEnabled(holder.cancelButton, true);
						}else{
							DialogUtils.getInstance().setViewEnabled(holder.cancelButton, false);
						}

				
				}catch(Exception e){
					// A failure while binding is printed and the row is returned as far as it got,
					// still coloured below.
					e.printStackTrace();
				}
	      
	      
	      // Both branches set a colour because a recycled row keeps its old background; positions
	      // 0, 1, 2 get row_even, row_odd, row_even.
	      if (position % 2 == 0) {
		         view.setBackgroundColor(ExtendedApplication
		                 .getInstance()
		                 .getApplicationContext()
		                 .getResources()
		                 .getColor(hk.com.lanberel.resources.ColorIds.row_even));
		      } else {
		         view.setBackgroundColor(ExtendedApplication
		                 .getInstance()
		                 .getApplicationContext()
		                 .getResources()
		                 .getColor(hk.com.lanberel.resources.ColorIds.row_odd));
		      }

	      return view;
	   }

}
