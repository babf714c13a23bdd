/*
 * Handles a tap on a client IPO row's cancel button: it passes event 10, the position captured
 * when the row was bound and the record stored in the button's tag to the adapter's current
 * handler, and does nothing while no handler is set.
 */
package hk.com.lanberel.ui.adapter;

import android.view.View;

import hk.com.lanberel.ui.EventHandler;
import hk.com.lanberel.xml.model.client_ipo_enq_response_application;

final class ClientIpoButtonListener  implements View.OnClickListener {
	final ClientIpoAdapter adapter;

	private final int position;

	          ClientIpoButtonListener(
	     ClientIpoAdapter adapter, int position) {
	         this.adapter = adapter;
	         this.position = position;
	      }

	      /**
	       * onClick handling
	       *
	       * @param view
	       */
	      @Override
	      public final void onClick(View view) {
	    	  client_ipo_enq_response_application o = (client_ipo_enq_response_application) view.getTag();

	          EventHandler action = adapter.listener;
	    	  
	    	  int ev=10;

	    	  
		      if (action != null) {		    	  		    
		    	  action.handleEvent(ev, this.position, o);			    	  
		      }

	      }
}
