/*
 * Feeds a list view with IPO master records, one row per record showing product code, name, start
 * time and close time. The caller supplies records with setDataObject and a handler with
 * setCallback or setListActionInterface. getView inflates or recycles a row, keeps its text views
 * in an IpoViewHolder stored as the row's tag, and rebinds them. Each row tap reaches the handler
 * through IpoRowListener.
 */
package hk.com.lanberel.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.EventHandler;
import hk.com.lanberel.device.ViewContext;
import hk.com.lanberel.xml.model.ipo_master_enq_response_ipo;

import java.util.ArrayList;

public final class IpoAdapter extends BaseAdapter {

	static String titleKey = "Title";

	static String valueKey = "Value";
	
	EventHandler listener;
	
	private ArrayList<ipo_master_enq_response_ipo> items = null;

	   /**
	    * Zero or a negative value makes getView inflate the default IPO cell layout.
	    */
	   protected int cellLayoutResId = 0;
	   
	   /**
	    * setCallback
	    * @param listener
	    */
	   public final void setCallback(EventHandler listener){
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
	   public final void setDataObject(ArrayList<ipo_master_enq_response_ipo> array) {
		   // Stores the caller's list itself; null gives zero rows.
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
	      // The position doubles as the item id, so ids are tied to places in the list, not to
	      // records.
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
	      IpoViewHolder holder;

	      if (items== null) {
	         return null;
	      }

	      if (position >= items.size()) {
	         return null;
	      }

	      if (convertView == null) {

		      if (this.cellLayoutResId > 0)
					view=ViewContext.getInstance().getLayoutInflater().inflate(this.cellLayoutResId, parent, false);
				else
					view = ViewContext.getInstance().getLayoutInflater().inflate(LayoutIds.ipo_cell, parent, false);


	         holder = new IpoViewHolder();

	         // Tagging the row with its holder lets a recycled convertView bring back the same
	         // cached text views and lets IpoRowListener find the record and position.
	         view.setTag(holder);
	         holder.codeText = (TextView) view.findViewById(ViewIds.cell_code);

	         holder.nameText = (TextView) view.findViewById(ViewIds.cell_title);
	         
	         holder.startTimeText = (TextView) view.findViewById(ViewIds.cell_start_time);
	         
	         holder.closeTimeText = (TextView) view.findViewById(ViewIds.cell_close_time);

	         // Set again on every bind below, as IpoRowListener reads it from here.
	         holder.position = position;


	      } else {

	         view = convertView;

	         holder = (IpoViewHolder) view.getTag();
	      }

	      // Record and position are rewritten on every bind, so a recycled row reports its current
	      // item when tapped.
	      holder.ipo = items.get(position);
	      holder.position = position;
	     
	      holder.clearFields();
				
				// Replaced on each bind; the listener reads the handler from the adapter at tap
				// time, so a handler set later still gets taps.
				view.setOnClickListener(new IpoRowListener(this));
	              
			     try{
			    	 
						holder.clearFields();
			    	 
						holder.codeText.setText(holder.ipo.product_code);
						holder.nameText.setText(holder.ipo.name);
						
						holder.startTimeText.setText(holder.ipo.start_time);
						holder.closeTimeText.setText(holder.ipo.close_time);
				
				}catch(Exception e){
					// A failure while binding is printed and the row is returned partly filled.
					e.printStackTrace();
				}

	      return view;
	   }

}
