/*
 * Handles a tap on a whole client IPO row: it takes the ClientIpoViewHolder from the row's tag,
 * reads the record and position the adapter last bound there, and passes them with event 9 to the
 * adapter's handler, if one is set.
 */
package hk.com.lanberel.ui.adapter;

import android.view.View;

import hk.com.lanberel.ui.EventHandler;
import hk.com.lanberel.xml.model.client_ipo_enq_response_application;

final class ClientIpoRowListener implements View.OnClickListener {
    final ClientIpoAdapter adapter;

	          ClientIpoRowListener(
	     ClientIpoAdapter adapter) {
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
	    	  
	    	  client_ipo_enq_response_application o = ((ClientIpoViewHolder)view.getTag()).application;
	    	  
	    	  ClientIpoViewHolder objRow = (ClientIpoViewHolder) view.getTag();
			  
			  int position = objRow.position;
			  
		      if (action != null) {		    	  		    
		    	  action.handleEvent(9, position, o);			    	  
		      }

	      }
}
