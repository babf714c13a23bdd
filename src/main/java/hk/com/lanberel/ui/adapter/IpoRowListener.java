/*
 * Turns a tap on an IPO list row into a call to the adapter's handler with event 4, the row's
 * position and its IPO record, both read from the IpoViewHolder stored as the row's tag.
 */
package hk.com.lanberel.ui.adapter;

import android.view.View;

import hk.com.lanberel.ui.EventHandler;
import hk.com.lanberel.xml.model.ipo_master_enq_response_ipo;

final class IpoRowListener implements View.OnClickListener {
    final IpoAdapter adapter;

	          IpoRowListener(
	     IpoAdapter adapter) {
	         this.adapter = adapter;


	      }

	      /**
	       * onClick handling
	       *
	       * @param view
	       */
	      @Override
	      public final void onClick(View view) {

	          EventHandler action = adapter.listener;
	    	  ipo_master_enq_response_ipo o = ((IpoViewHolder)view.getTag()).ipo;
	    	  
	    	  IpoViewHolder objRow = (IpoViewHolder) view.getTag();
			  
			  int position = objRow.position;
			  
		      if (action != null) {		    	  		    
		    	  action.handleEvent(4, position, o);			    	  
		      }

	      }
}
