/*
 * Displays order_response_order records as expandable order-history rows with update, delete and
 * expand buttons. getView inflates or recycles a row and caches its views in an OrderDetailHolder
 * tagged onto the row. The holder fills in the order fields, each button is enabled according to
 * OrderUtils, and new listener objects are attached. The row, update and delete listeners call the
 * package-private callback with codes 5, 6 and 7. ExpandClickListener toggles the detail section
 * using the icon methods, which subclasses can override to supply other drawables.
 */
package hk.com.lanberel.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import hk.com.lanberel.OrderUtils;
import hk.com.lanberel.device.ThemeResources;
import hk.com.lanberel.device.ViewContext;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.EventHandler;
import hk.com.lanberel.xml.model.order_response_order;

import java.util.ArrayList;

public class OrderHistoryAdapter extends BaseAdapter {
	
	static String titleKey = "Title";	
	static String valueKey = "Value";
	
	/**
	 * When false, getView attaches no row click listener. This affects only rows bound after the
	 * change; a recycled row keeps any listener set earlier.
	 */
	private boolean enableCellEvent = true;
	private ArrayList<order_response_order> orders = null;	
	private Activity activity = null;
	/**
	 * Package-private so the listener classes in this package can read it at tap time; while it is
	 * null, their taps do nothing.
	 */
	EventHandler callback;
	
	/**
	 * Defaults to the standard order-history row. Any other layout must contain the update and
	 * delete buttons, because getView uses them without null checks.
	 */
	protected int cellLayoutResourceId = LayoutIds.cell_order_history;
	
	public OrderHistoryAdapter() {
		// Starts with an empty list rather than null, so getCount reports zero before any data
		// arrives.
		this.orders = new ArrayList<order_response_order>();
	}
	
	public void setEnableCellEvent(boolean b) {
		this.enableCellEvent = b;
	}
	
	public boolean getEnableCellEvent( ) {
		return this.enableCellEvent;
	}
	
	public void setCallback (EventHandler cb) {
		this.callback = cb;
	}
	
	public void setActivityContext(Activity activity) { 
		this.activity = activity;
	}

	public void setCellLayoutResourceId(int id) { 
		this.cellLayoutResourceId = id;
	}
	
	public void setDataObject(ArrayList<order_response_order> array) {
		this.orders = array;
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		// Has no null or range guard, so callers must pass only positions below getCount.
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		View rowView = null;
		OrderDetailHolder holder = null;
		
		boolean newCell = false;
		if (orders == null) {
			return null;
		}
		else if (position >= orders.size()) {
			return null;
		}
		if (cell == null) {
			cell = ViewContext.getInstance().getLayoutInflater().inflate(this.cellLayoutResourceId, parent, false);
			holder = new OrderDetailHolder();
			cell.setTag(holder);

			// Diagnostic text, not used
			if (this.cellLayoutResourceId == LayoutIds.cell_sec_order_history) {
				String message = "order_history cell_sec_order_history : " + LayoutIds.cell_sec_order_history;
			}
			else if (this.cellLayoutResourceId == LayoutIds.cell_order_history) {
				String message = "order_history cell_order_history : " + LayoutIds.cell_order_history;
			}
			else {
				String message = "order_history cell_order_history : unknown : " + this.cellLayoutResourceId + " " + LayoutIds.cell_sec_order_history;
			}
			
			holder.exchangeProductText = (TextView) cell.findViewById(ViewIds.order_exchange_product_label);
			holder.statusText = (TextView) cell.findViewById(ViewIds.order_status_label);
			holder.quantityPriceText = (TextView) cell.findViewById(ViewIds.order_quantity_price_label);
			holder.execQtyText = (TextView) cell.findViewById(ViewIds.order_exec_qty_label);
			holder.orderTypeText = (TextView) cell.findViewById(ViewIds.order_type_label);
            
			holder.validityText = (TextView) cell.findViewById(ViewIds.order_validity_label);
			holder.orderNoText = (TextView) cell.findViewById(ViewIds.order_no_label);
			holder.updatedTimeText = (TextView) cell.findViewById(ViewIds.order_updated_time_label);
			holder.holdConditionText = (TextView) cell.findViewById(ViewIds.order_hold_condition_label);
			holder.t1SessionText = (TextView) cell.findViewById(ViewIds.order_t1_session_label);
			holder.outstandQtyText = (TextView) cell.findViewById(ViewIds.order_outstand_qty_label);
			holder.holdIcon = (ImageView) cell.findViewById(ViewIds.order_hold_icon);
			
			holder.primaryButton = (ImageButton) cell.findViewById(ViewIds.order_update_button);
			holder.secondaryButton = (ImageButton) cell.findViewById(ViewIds.order_delete_button);
			holder.tertiaryButton = (ImageButton) cell.findViewById(ViewIds.order_expand_button);
			holder.rowView = cell.findViewById(ViewIds.order_detail_row);
			holder.container = (ViewGroup) cell.findViewById(ViewIds.cell_container);

			// Marks the row as freshly inflated, so the detail section is collapsed only at
			// creation and not on every rebind.
			newCell = true;
		}
		else {
			holder = (OrderDetailHolder) cell.getTag();
			if (holder == null) {
				String message = "_holderisnull: why " + position;
			}
		}
		// Icons are reapplied on every bind from the overridable icon methods, so the expand
		// button starts from plus each time the row is bound.
		holder.primaryButton.setImageDrawable(this.updateIcon());
		holder.secondaryButton.setImageDrawable(this.deleteIcon());
		// The expand button and the detail row are optional in the layout; these null checks let
		// layouts without them bind normally.
		if (holder.tertiaryButton != null) {
			holder.tertiaryButton.setImageDrawable(this.plusIcon());
		}
		// Only a freshly inflated row has its detail section collapsed; a recycled row keeps the
		// visibility its last expand tap left.
		if (newCell) {
			if (holder.rowView != null) {
				holder.rowView.setVisibility(View.GONE);
			}
		}
		holder.clearFields();

		ViewGroup container = holder.container;
		holder.order = orders.get(position);
		// flags holds the position; CellClickListener passes it as the event's second argument.
		holder.flags = position;
		holder.clearFields();
		try {
			// Any error while filling the fields is swallowed, so the row still gets its button
			// states and listeners.
			holder.bindOrder();
		} catch (Throwable e) {
		}
		
		// Edit and delete availability are decided separately. For example, an order that is
		// active but not editable gets a disabled update button at half opacity and an enabled
		// delete button at full opacity.
		boolean canEdit = OrderUtils.getInstance().isEditOrderSupported(holder.order);
		boolean canDelete = OrderUtils.getInstance().isOrderActive(holder.order);
		holder.primaryButton.setEnabled(canEdit);
		holder.secondaryButton.setEnabled(canDelete);
		if (canEdit) {
			holder.primaryButton.setAlpha(1.0f);
		}
		else {
			holder.primaryButton.setAlpha(0.50f);
		}
		if (canDelete) {
			holder.secondaryButton.setAlpha(1.0f);
		}
		else {
			holder.secondaryButton.setAlpha(0.50f);
		}
		// Order and position go on the buttons as keyed tags because the row's plain tag already
		// holds the holder; the update and delete listeners read them back at tap time.
		holder.primaryButton.setTag(ViewIds.tag_order, holder.order);
		holder.primaryButton.setTag(ViewIds.tag_position, position);
		holder.secondaryButton.setTag(ViewIds.tag_order, holder.order);
		holder.secondaryButton.setTag(ViewIds.tag_position, position);
		// New listener objects are created on every bind. They hold only the adapter and take
		// their per-row data from the tags set just above.
		holder.primaryButton.setOnClickListener(new UpdateClickListener(this));
		holder.secondaryButton.setOnClickListener(new DeleteClickListener(this));
		rowView = holder.rowView;
		if (holder.tertiaryButton != null) {
			// The expand listener keeps direct references to this row's container and detail view
			// instead of looking them up when tapped.
			holder.tertiaryButton.setOnClickListener(new ExpandClickListener(this, container, rowView));
		}
		if (this.enableCellEvent) {
			// The row's own click delivers the holder's order and flags, not the button tags.
			cell.setOnClickListener(new CellClickListener(this));
		}
		
		return cell;
	}

	/**
	 * Each icon method looks up a theme drawable by name on every call; subclasses override these
	 * to change the row icons.
	 */
	protected Drawable updateIcon() {
		return ThemeResources.getInstance().getThemeDrawable("cell_update");
	}

	protected Drawable deleteIcon() {
		return ThemeResources.getInstance().getThemeDrawable("cell_delete");
	}
	
	protected Drawable plusIcon() {
		return ThemeResources.getInstance().getThemeDrawable("plus");
	}

	protected Drawable minusIcon() {
		return ThemeResources.getInstance().getThemeDrawable("minus");
	}

}
