/*
 * Turns a list of cash_io_enq_response_cash records into list rows. The caller passes the list to
 * setDataObject and may pick a custom row layout. getView then inflates a row or reuses a recycled
 * one. It caches the five labels in a CashIoHolder kept as the row's tag and fills them with
 * localized captions and entry fields. It also sets the row's background colour from whether the
 * position is even or odd. setDataObject only stores the reference and notifies no observers.
 */
package hk.com.lanberel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.ViewContext;
import hk.com.lanberel.resources.ColorIds;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.EventHandler;
import hk.com.lanberel.xml.model.cash_io_enq_response_cash;

import java.util.ArrayList;

public final class CashIoAdapter extends BaseAdapter {
	
	static String titleKey = "Title";	
	static String valueKey = "Value";
	
	/**
	 * Held by reference; when null, getCount reports zero and getView returns null.
	 */
	private ArrayList<cash_io_enq_response_cash> items = null;	
	/**
	 * Written by both setCallback and setListActionInterface, so whichever of the two runs last
	 * decides the value.
	 */
	private EventHandler callback;
	/**
	 * Zero or a negative value makes getView fall back to LayoutIds.cell_cash_io.
	 */
	protected int cellLayoutResourceId = 0;
	
	public final void setCallback (EventHandler cb) {
		callback = cb;
	}
	
	public final void setCellLayoutResourceId(int id) { 
		cellLayoutResourceId = id;
	}

	public final void setListActionInterface (EventHandler evt) {
		callback = evt;
	}
	
	public final void setDataObject(ArrayList<cash_io_enq_response_cash> array) {
		items = array;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Has no null or range guard, so callers must pass only positions below getCount;
		// otherwise ArrayList.get throws.
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is the position itself, so ids follow positions rather than records when the
		// list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		CashIoHolder holder = null;
		// These checks run before convertView is used, so a missing list or a position past the
		// end produces no row.
		if (items == null) {
			return null;
		}
		else if (position >= items.size()) {
			return null;
		}
		// A null convertView means there is no row to recycle. A new row is inflated and its label
		// lookups are cached once in the holder, so later binds of a recycled row skip
		// findViewById.
		if (cell == null) {
			if (cellLayoutResourceId > 0) {
				cell = ViewContext.getInstance().getLayoutInflater().inflate(cellLayoutResourceId, parent, false);
			}
			else {
				cell = ViewContext.getInstance().getLayoutInflater().inflate(LayoutIds.cell_cash_io, parent, false);
			}
			holder = new CashIoHolder();
			cell.setTag(holder);
		    holder.idText = (TextView) cell.findViewById(ViewIds.cash_io_id_label);
		    holder.statusText = (TextView) cell.findViewById(ViewIds.cash_io_status_label);
		    holder.tranTypeText = (TextView) cell.findViewById(ViewIds.cash_io_tran_type_label);
		    holder.amountText = (TextView) cell.findViewById(ViewIds.cash_io_amount_label);
		    holder.createTimeText = (TextView) cell.findViewById(ViewIds.cash_io_create_time_label);
		    // Set only when the row is created; rebinding a recycled row leaves it at the position
		    // it was first made for.
		    holder.position = position;
		}
		else {
			holder = (CashIoHolder) cell.getTag();
		}
		// Reassigned on every bind because a recycled row may have been showing another record.
		holder.entry = items.get(position);
	
        holder.clearViews();
        try {
        	
        	holder.clearViews();
    	    Context context = ExtendedApplication.getAppContext(); 
    		String prefix = context.getString(StringIds.cash_io_prefix);
    		// Each label is the localized caption, a space, then the field; for example, an id of
    		// 123 shows as the id caption followed by " 123".
    		holder.idText.setText(String.format("%s %s", context.getString(StringIds.cash_io_id), holder.entry.id ));
    		holder.createTimeText.setText(String.format("%s %s", context.getString(StringIds.cash_io_create_time), holder.entry.create_time ));
        	holder.amountText.setText(String.format("%s %s", holder.entry.ccy, holder.entry.amount ));
        	
        	// Status codes other than N and Y, including an empty string, get the generic status
        	// text. A null status throws into the catch below, after the id, time and amount are
        	// already set, which leaves status and type blank.
        	if(holder.entry.status.equals("N")) {
        		holder.statusText.setText(context.getString(StringIds.cash_io_status_n));
            }
            else if(holder.entry.status.equals("Y")) {
            	holder.statusText.setText(context.getString(StringIds.cash_io_status_y));
            }
            else{
            	holder.statusText.setText(context.getString(StringIds.cash_io_status_other));
            }
            
            // Matching is case-sensitive, so any spelling other than exactly Withdraw or Deposit
            // shows an empty type.
            if(holder.entry.tran_type.equals("Withdraw")) {
        		holder.tranTypeText.setText(context.getString(StringIds.cash_io_withdraw));
            }
            else if(holder.entry.tran_type.equals("Deposit")) {
            	holder.tranTypeText.setText(context.getString(StringIds.cash_io_deposit));
            }
            else{
            	holder.tranTypeText.setText("");
            }
        	
        } catch (Exception ex) {
            // A binding failure is only logged, so the row is still coloured and returned.
            ex.printStackTrace();
        } 
        
        // Alternate row colours
        if (position%2 == 0) {
            // Positions 0, 2 and 4 get the even colour and 1, 3 and 5 the odd one. The colour is
            // set on every bind, so a recycled row takes the shade of its new position.
            cell.setBackgroundColor(ExtendedApplication.getInstance().getApplicationContext().getResources().getColor(ColorIds.cell_background_even));
        }
        else {
            cell.setBackgroundColor(ExtendedApplication.getInstance().getApplicationContext().getResources().getColor(ColorIds.cell_background_odd));
        }
		return cell;
	}

	
}
