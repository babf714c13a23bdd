/*
 * Lets the user pick an exchange from a spinner and browse its derivative products as an
 * expandable tree, narrowed by a search box. Choosing an exchange shows a progress dialog and
 * starts ProductMasterFetchTask on a new thread. That task either hands back today's cached
 * product master through ProductMasterCacheCallback or sends a request. A product master reply
 * reaching onResponse is posted 200 ms later through ProductMasterPostRunnable. Both routes end in
 * showProductMaster, which may cache the data and then calls buildTree. buildTree refills topNodes
 * and allNodes in place, the lists handed to the TreeNodeAdapter in onActivityCreated, so that
 * method must run before any tree is built.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.androidtreeviewdemo.treeview.TreeNode;
import com.example.androidtreeviewdemo.treeview.TreeNodeAdapter;
import com.example.androidtreeviewdemo.treeview.TreeNodeClickListener;

import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.device.ProductMasterCache;
import hk.com.lanberel.device.ThemeResources;
import hk.com.lanberel.net.PriceCallback;
import hk.com.lanberel.net.PriceStreamingManager;
import hk.com.lanberel.net.ResponseListener;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.ColorIds;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.BorderDrawable;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.ExtendedFragment;
import hk.com.lanberel.ui.adapter.AccountSummaryAdapter;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.pg_list_response;
import hk.com.lanberel.xml.model.product_master_response;
import hk.com.lanberel.xml.model.product_master_response_product;

import java.util.ArrayList;
import java.util.HashMap;

public final class DerivativeSelectFragment
  extends ExtendedFragment
  implements AdapterView.OnItemSelectedListener, OnFragmentViewCreatedListener, PriceCallback, ResponseListener
{
  /**
   * Exchange codes shown in the spinner; onItemSelected uses the spinner position as an index into
   * this list.
   */
  ArrayList<CharSequence> choiceList;
  /**
   * Products last passed to buildTree, kept unfiltered so SearchTextWatcher can refilter them on
   * each edit.
   */
  ArrayList<product_master_response_product> productList;
  /**
   * Root group nodes in the order they were first met; buildTree clears and refills this list.
   */
  private ArrayList<TreeNode> topNodes;
  /**
   * Every tree node of the current build; nodes are prepended, so the most recently created node
   * comes first.
   */
  private ArrayList<TreeNode> allNodes;
  
  public final ArrayList<CharSequence> getChoiceList()
  {
    return choiceList;
  }
  
  public final void setChoiceList(ArrayList<CharSequence> list) {
    choiceList = list;
  }
  
  public final ArrayList<product_master_response_product> getUiCellDataSourceArray() {
    return productList;
  }
  
  public final void setUiCellDataSourceArray(ArrayList<product_master_response_product> productArrayList) {
    productList = productArrayList;
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    return paramLayoutInflater.inflate(LayoutIds.derivative_select_fragment, paramViewGroup, false);
  }
  
  /**
   * Wires the filter box and fills the exchange spinner from the session's exchange master. It
   * then installs a TreeNodeAdapter over two new, empty node lists that buildTree fills later.
   */
  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    
    Activity activation = getActivity();
    ListView view = (ListView)activation.findViewById(ViewIds.derivative_tree_list);
    EditText editText = (EditText)activation.findViewById(ViewIds.derivative_filter_text);

    editText.addTextChangedListener(new SearchTextWatcher(this));
    
    Spinner spinner = (Spinner)activation.findViewById(ViewIds.derivative_exchange_spinner);
    choiceList = SessionManager.getInstance().getExchangeMaster().getExchange();
    ArrayAdapter arrayadapter = new ArrayAdapter(activation, LayoutIds.exchange_spinner_item, choiceList);
    
    arrayadapter.setDropDownViewResource(17367049);
    spinner.setAdapter(arrayadapter);
    spinner.setOnItemSelectedListener(this);
    
    if (choiceList.size() > 0) {
      spinner.setSelection(0);
    }

    // New lists on every activity creation; buildTree clears them without a null check, so they
    // must exist before it runs.
    topNodes = new ArrayList();
    allNodes = new ArrayList();
    activation = getActivity();
    view = (ListView)activation.findViewById(ViewIds.derivative_tree_list);
    
    LayoutInflater inflater = (LayoutInflater)activation.getSystemService("layout_inflater");
    TreeNodeAdapter adapter = new TreeNodeAdapter(topNodes, allNodes, inflater);
    TreeNodeClickListener listener = new TreeNodeClickListener(adapter);
    view.setAdapter(adapter);
    view.setOnItemClickListener(listener);
  }

  @Override
  public final void onStart()
  {
    super.onStart();
    getArguments();
  }
  
  /**
   * While the fragment is shown, this fragment and its activity are registered with SessionManager
   * and any price streaming callback is cleared; notifyWillHide clears all three.
   */
  @Override
  public final void notifyWillAppear()
  {
    SessionManager.getInstance().setCallback(this);
    SessionManager.getInstance().setUIContext((ExtendedActivity)getActivity());
    PriceStreamingManager.getInstance().setCallback(null);
  }
  
  @Override
  public final void notifyWillHide()
  {
    SessionManager.getInstance().setCallback(null);
    SessionManager.getInstance().setUIContext(null);
    PriceStreamingManager.getInstance().setCallback(null);
  }
  
  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }
  
  /**
   * Gives the spinner and the filter box backgrounds in the theme's control colour, each with a
   * different set of visible edges.
   */
  @Override
  public final void setupViews()
  {
    new BorderDrawable();
    Spinner currentSpinner = (Spinner)getView().findViewById(ViewIds.derivative_exchange_spinner);
    // Spinner styling is guarded on its own, so a failure there still lets the filter box be
    // styled.
    try
    {
      BorderDrawable bg = new BorderDrawable();
      bg.setFillColor(ThemeResources.getInstance().getControlColor());
      bg.setEdgeVisibility(false, true, false, false);
      
      currentSpinner.setBackgroundDrawable(bg);
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    EditText editText = (EditText)getView().findViewById(ViewIds.derivative_filter_text);
    BorderDrawable editBg = new BorderDrawable();
    editBg.setFillColor(ThemeResources.getInstance().getControlColor());
    editBg.setEdgeVisibility(false, true, true, false);
    
    editText.setBackgroundDrawable(editBg);
  }

  @Override
  public final void onError() {}
  
  /**
   * Shared end point of the cache route and the network route; a null response is ignored.
   */
  public final void showProductMaster(product_master_response response, boolean bSaveCache)
  {
    if (response != null)
    {
      // A missing product list becomes empty, so buildTree still runs and clears the tree.
      if (response.products == null) {
        response.products = new ArrayList();
      }
      
      // Only non-empty data with bSaveCache set is written, keyed by the first product's exchange
      // code. For example, a reply whose first product has exchange_code X is stored under X.
      // Cache-loaded data arrives with false and is not written back.
      if ((response.products.size() > 0) && (bSaveCache)) {
        ProductMasterCache.getInstance().writeToCache(response, response.products.get(0).exchange_code);
      }
      
      // The current filter text is applied again, so search words already typed still hold after a
      // reload.
      buildTree(response.products, getFilterString());
      
      ((ExtendedActivity)getActivity()).hideProgressDialog();
    }
  }
  
  /**
   * Handles replies given to this listener; only product master replies are acted on, and anything
   * else, including null, is ignored.
   */
  @Override
  public final void onResponse(XMLApiResponseMessage response)
  {
    String str = "compressionSupported DerivativeSelectFragment1 ---------------- messageReceviedForRequest : " + response;CommonUtils.doNothing();
    
    if ((response != null) && ((response instanceof product_master_response)))
    {
      final product_master_response temp = (product_master_response)response;
      
      // The reply is validated on the calling thread, before the delayed post.
      temp.validate();

      ((ExtendedActivity)getActivity()).showProgressDialog();
      CommonUtils.doNothing();

      // Tree building is deferred by 200 ms through ProductMasterPostRunnable, which passes true
      // so this reply gets cached.
      AppContext.postDelayed2(new ProductMasterPostRunnable(this, temp), 200L);
    }
  }
  
  /**
   * Reads the filter box without trimming. Any failure, such as a detached fragment with no
   * activity, yields the empty string, which matches every product.
   */
  public final String getFilterString()
  {
    String filterString = "";
    try {
      EditText editText = (EditText)getActivity().findViewById(ViewIds.derivative_filter_text);
      filterString = editText.getText().toString();
    } catch (Exception e) {
      filterString = "";
    }

    return filterString;
  }
  
  /**
   * Reads fields from a streamed quote record and parses the slot 18 and slot 19 values, each only
   * when present. It then puts a new AccountSummaryAdapter on the account summary list.
   */
  @Override
  public final void onQuoteUpdate(HashMap<Integer, String> record)
  {
    ListView listView = (ListView)getActivity().findViewById(ViewIds.account_summary_list);
    
    AccountSummaryAdapter adapter = new AccountSummaryAdapter();
    
    String str = "---------------- messageReceviedForResponse : " + (String)record.get(Integer.valueOf(PriceStreamingManager.FIELD_EXCHANGE)) + " " + (String)record.get(Integer.valueOf(PriceStreamingManager.FIELD_CODE)) + " " + (String)record.get(Integer.valueOf(PriceStreamingManager.FIELD_TEXT));
    CommonUtils.doNothing();
    
    str = "-- messageReceviedForResponse : " + (String)record.get(Integer.valueOf(PriceStreamingManager.FIELD_TIMESTAMP));CommonUtils.doNothing();
    str = "-- messageReceviedForResponse : " + (String)record.get(Integer.valueOf(PriceStreamingManager.FIELD_LABEL));CommonUtils.doNothing();
    str = "-- messageReceviedForResponse : " + (String)record.get(Integer.valueOf(PriceStreamingManager.FIELD_SLOT_3));CommonUtils.doNothing();
    str = "-- messageReceviedForResponse : " + (String)record.get(Integer.valueOf(PriceStreamingManager.FIELD_SLOT_4));CommonUtils.doNothing();
    str = "-- messageReceviedForResponse : " + (String)record.get(Integer.valueOf(PriceStreamingManager.FIELD_SLOT_7));CommonUtils.doNothing();
    str = "-- messageReceviedForResponse : " + (String)record.get(Integer.valueOf(PriceStreamingManager.FIELD_SLOT_5));CommonUtils.doNothing();
    str = "-- messageReceviedForResponse : " + (String)record.get(Integer.valueOf(PriceStreamingManager.FIELD_SLOT_6));CommonUtils.doNothing();
    
    String slot18Value = (String)record.get(Integer.valueOf(PriceStreamingManager.FIELD_SLOT_18));
    String slot19Value = (String)record.get(Integer.valueOf(PriceStreamingManager.FIELD_SLOT_19));
    
    if (slot18Value != null) {
      str = "-- messageReceviedForResponse : " + (String)record.get(Integer.valueOf(PriceStreamingManager.FIELD_SLOT_18));CommonUtils.doNothing();
      PriceStreamingManager.parseDelimitedRecords((String)record.get(Integer.valueOf(PriceStreamingManager.FIELD_SLOT_18)));
    }
    
    if (slot19Value != null) {
      str = "-- messageReceviedForResponse : " + (String)record.get(Integer.valueOf(PriceStreamingManager.FIELD_SLOT_19));CommonUtils.doNothing();
      PriceStreamingManager.parseDelimitedRecords((String)record.get(Integer.valueOf(PriceStreamingManager.FIELD_SLOT_19)));
    }

    listView.setAdapter(adapter);
  }

  /**
   * Restyles the spinner's shown item, then fetches the product master for the chosen exchange
   * away from the UI thread; any exception is printed and the selection has no further effect.
   */
  @Override
  public final void onItemSelected(AdapterView<?> parent, View v, int position, long id)
  {
    try
    {
      String str = "DerivativeSelectFragment onItemSelected : " + position;CommonUtils.doNothing();
      ((TextView)parent.getChildAt(0)).setBackgroundColor(0);
      ((TextView)parent.getChildAt(0)).setTextColor(ExtendedApplication.getAppContext().getResources().getColor(ColorIds.spinner_text_color));
      
      // position indexes choiceList, the same list backing the spinner's adapter.
      String stock_master_code = ((CharSequence)getChoiceList().get(position)).toString();
      
      ((ExtendedActivity)getActivity()).showProgressDialog();
      
      // The cache read or network request runs on a new thread; results come back through
      // ProductMasterCacheCallback or onResponse.
      new Thread(new ProductMasterFetchTask(this, stock_master_code)).start();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onNothingSelected(AdapterView<?> adapterview) {}

  /**
   * Rebuilds the tree from products whose group, type, sub type, month, name and exchange are all
   * non-null, that pass the filter, and that are tradable for their exchange. Nodes are shared
   * through map keys, so each group, type, month and sub type node is created once per build. Sub
   * type S goes group > sub type > product; OPT goes group > OPT > month > sub type > product; FUT
   * goes group > FUT > month > product. Any other type adds only its group node.
   */
  void buildTree(ArrayList<product_master_response_product> nextProductList, String filter)
  {
    // A null list leaves both the tree and productList unchanged.
    if (nextProductList == null) { return;
    }
    // Stored before filtering, so later searches start again from the full list.
    productList = nextProductList;
    topNodes.clear();
    allNodes.clear();
    HashMap<String, TreeNode> map = new HashMap();
    pg_list_response pgList = SessionManager.getInstance().getTradableProductGroup();

    // without a tradable product group list the default rules decide what is shown
    boolean bUseDefault = pgList == null;
    int lang = AppLanguage.getInstance().getCurrentAppLangauge();
    for (int i = 0; i < nextProductList.size(); i++) {
      product_master_response_product curr_product = nextProductList.get(i);

      String exchange_code = curr_product.exchange_code;
      String product_sub_type = curr_product.product_sub_type;
      String product_group = curr_product.product_group;
      String contract_month = curr_product.contract_month;
      String name = curr_product.name;
      String product_type = curr_product.product_type;
      String product_code = curr_product.product_code;
      
      if ((product_group == null) || (product_type == null) || (product_sub_type == null) || (contract_month == null) || (product_group == null) || (name == null) || (exchange_code == null))
      {
        continue;
      }

      // Groups are keyed by product_group alone, so one group node covers all its products and
      // carries the codes of the first product met.
      String step1_key = String.format("%s", new Object[] { product_group });
      
      // product_code is not one of the required fields; String.format writes a null code as the
      // text null.
      String stock_label = String.format("%s - %s", new Object[] { product_code, name });

      // Filter words may match either the group key or the label. For example, filter "abc 2"
      // keeps group ABC with label "ABC2 - Alpha": abc is in the key and 2 is in the label.
      if (isMatchedForFilterStringTop(filter, step1_key, stock_label) && (bUseDefault ? pg_list_response.isDefaultProductTradableForExchange(exchange_code, product_group) : pgList.isProductTradableForExchange(exchange_code, product_group)))
      {
        TreeNode step1 = (TreeNode)map.get(step1_key);
        if (step1 == null) {
          String _exchange_product_group_name = SessionManager.getInstance().getProductGroup().getLocalizedProductGroupName(exchange_code, product_group, lang);
          String _str = new StringBuilder("_exchange_product_group_name : ").append(_exchange_product_group_name).toString();
          // Node ids come from allNodes.size() at creation, which grows by one per added node. For
          // the first FUT product this gives group id 0, type id 1 and month id 2.
          step1 = new TreeNode(_exchange_product_group_name, 0, allNodes
          
            .size(), -1, true);
          step1.exchangeCode = curr_product.exchange_code;
          step1.productCode = curr_product.product_code;
          map.put(step1_key, step1);
          topNodes.add(step1);
          _str = new StringBuilder("currElement 1 : ").append(step1.getLevel()).append(" ").append(step1.getId()).append(" ").append(step1.getParendId()).append(" ").append(product_group).toString();CommonUtils.doNothing();
          // Prepending means allNodes ends up in reverse creation order.
          allNodes.add(0, step1);
        }

        // The product node is made before its parents, so it takes the current size plus 10000.
        // The first FUT product gets 10001, because only the group node exists yet. This keeps
        // product ids apart from group ids while fewer than 10000 nodes exist. Level and parent
        // are set in the branch below.
        TreeNode stockNode = new TreeNode(stock_label, 0, allNodes
        
          .size() + 10000, -1, false);
        stockNode.exchangeCode = curr_product.exchange_code;
        stockNode.productCode = curr_product.product_code;
        
        // Sub type S is checked before product type, so an S product lands here whatever its type.
        if (product_sub_type.equals("S")) {
          String step2_key = String.format("%s_%s", new Object[] { product_group, product_sub_type });
          TreeNode step3 = (TreeNode)map.get(step2_key);

          if (step3 == null) {
            AppLanguage.getInstance();
            // Labels are string resources named with the lower-cased value; for example, sub type
            // S reads derivativeselect_product_sub_type_s.
            String _product_sub_type = AppLanguage.getStringByName("derivativeselect_product_sub_type_" + product_sub_type.toLowerCase());
            step3 = new TreeNode(_product_sub_type, 1, allNodes

              .size(), step1
              .getId(), true);
            step3.exchangeCode = curr_product.exchange_code;
            step3.productCode = curr_product.product_code;
            
            map.put(step2_key, step3);
            String _str = new StringBuilder("currElement 2 : ").append(step3.getLevel()).append(" ").append(step3.getId()).append(" ").append(step3.getParendId()).append(" ").append(_product_sub_type).toString();CommonUtils.doNothing();
            allNodes.add(0, step3);
          }
          stockNode.setLevel(2);
          stockNode.setParendId(step3.getId());
          
          String _str = new StringBuilder("currElement 3 : ").append(stockNode.getLevel()).append(" ").append(stockNode.getId()).append(" ").append(stockNode.getParendId()).append(" ").append(stockNode.getContentText()).toString();CommonUtils.doNothing();
          allNodes.add(0, stockNode);
        }
        else if (product_type.equals("OPT")) {
          String step2_key = String.format("%s_%s", new Object[] { product_group, product_type });
          TreeNode step2 = (TreeNode)map.get(step2_key);

          if (step2 == null) {
            AppLanguage.getInstance();
            String _product_type = AppLanguage.getStringByName("derivativeselect_product_type_" + product_type.toLowerCase());
            step2 = new TreeNode(_product_type, 1, allNodes

              .size(), step1
              .getId(), true);
            step2.exchangeCode = curr_product.exchange_code;
            step2.productCode = curr_product.product_code;
            
            map.put(step2_key, step2);
            String _str = new StringBuilder("currElement 2 : ").append(step2.getLevel()).append(" ").append(step2.getId()).append(" ").append(step2.getParendId()).append(" ").append(_product_type).toString();CommonUtils.doNothing();
            allNodes.add(0, step2);
          }
          
          // Month keys include group and type, so the same month under FUT and under OPT makes two
          // separate nodes.
          String step3_key = String.format("%s_%s_%s", new Object[] { product_group, product_type, contract_month });
          TreeNode step3 = (TreeNode)map.get(step3_key);
          
          if (step3 == null) {
            step3 = new TreeNode(contract_month, 2, allNodes

              .size(), step2
              .getId(), true);
            step3.exchangeCode = curr_product.exchange_code;
            step3.productCode = curr_product.product_code;
            
            map.put(step3_key, step3);
            String _str = new StringBuilder("currElement 2 : ").append(step3.getLevel()).append(" ").append(step3.getId()).append(" ").append(step3.getParendId()).append(" ").append(contract_month).toString();CommonUtils.doNothing();
            allNodes.add(0, step3);
          }
          
          String step4_key = String.format("%s_%s_%s_%s", new Object[] { product_group, product_type, contract_month, product_sub_type });
          TreeNode step4 = (TreeNode)map.get(step4_key);
          
          if (step4 == null) {
            AppLanguage.getInstance();
            String _product_sub_type = AppLanguage.getStringByName("derivativeselect_product_sub_type_" + product_sub_type.toLowerCase());
            step4 = new TreeNode(_product_sub_type, 3, allNodes

              .size(), step3
              .getId(), true);
            step4.exchangeCode = curr_product.exchange_code;
            step4.productCode = curr_product.product_code;
            
            map.put(step4_key, step4);
            String _str = new StringBuilder("currElement 2 : ").append(step4.getLevel()).append(" ").append(step4.getId()).append(" ").append(step4.getParendId()).append(" ").append(_product_sub_type).toString();CommonUtils.doNothing();
            allNodes.add(0, step4);
          }
          
          stockNode.setLevel(4);
          stockNode.setParendId(step4.getId());
          
          String _str = new StringBuilder("currElement 3 : ").append(stockNode.getLevel()).append(" ").append(stockNode.getId()).append(" ").append(stockNode.getParendId()).append(" ").append(stockNode.getContentText()).toString();CommonUtils.doNothing();
          allNodes.add(0, stockNode);
        } else if (product_type.equals("FUT")) {
          String step2_key = String.format("%s_%s", new Object[] { product_group, product_type });
          TreeNode step2 = (TreeNode)map.get(step2_key);

          if (step2 == null) {
            AppLanguage.getInstance();
            String _product_type = AppLanguage.getStringByName("derivativeselect_product_type_" + product_type.toLowerCase());
            step2 = new TreeNode(_product_type, 1, allNodes

              .size(), step1
              .getId(), true);
            step2.exchangeCode = curr_product.exchange_code;
            step2.productCode = curr_product.product_code;
            
            map.put(step2_key, step2);
            String _str = new StringBuilder("currElement 2 : ").append(step2.getLevel()).append(" ").append(step2.getId()).append(" ").append(step2.getParendId()).append(" ").append(_product_type).toString();CommonUtils.doNothing();
            allNodes.add(0, step2);
          }
          
          String step3_key = String.format("%s_%s_%s", new Object[] { product_group, product_type, contract_month });
          TreeNode step3 = (TreeNode)map.get(step3_key);
          
          if (step3 == null) {
            step3 = new TreeNode(contract_month, 2, allNodes

              .size(), step2
              .getId(), true);
            step3.exchangeCode = curr_product.exchange_code;
            step3.productCode = curr_product.product_code;
            
            map.put(step3_key, step3);
            String _str = new StringBuilder("currElement 2 : ").append(step3.getLevel()).append(" ").append(step3.getId()).append(" ").append(step3.getParendId()).append(" ").append(contract_month).toString();CommonUtils.doNothing();
            allNodes.add(0, step3);
          }
          
          stockNode.setLevel(3);
          stockNode.setParendId(step3.getId());
          
          String _str = new StringBuilder("currElement 3 : ").append(stockNode.getLevel()).append(" ").append(stockNode.getId()).append(" ").append(stockNode.getParendId()).append(" ").append(stockNode.getContentText()).toString();CommonUtils.doNothing();
          allNodes.add(0, stockNode);
        }
      }
    }

    String _str = new StringBuilder("updatetree : ").append(topNodes.size()).append(" ").append(allNodes.size()).toString();CommonUtils.doNothing();
    
    // Tells the adapter set in onActivityCreated that its lists changed; this needs the activity
    // and that adapter to be present.
    ListView listView = (ListView)getActivity().findViewById(ViewIds.derivative_tree_list);
    TreeNodeAdapter adapter = (TreeNodeAdapter)listView.getAdapter();
    adapter.notifyDataSetChanged();
  }
  
  /**
   * A null or empty filter matches everything. Otherwise matching ignores case and stops at the
   * first word that misses, returning false. Consecutive spaces produce empty words, which every
   * string contains, so they never reject a product.
   */
  private static boolean isMatchedForFilterStringTop(String filter, String step1_key, String stock_label) {
    boolean ret = true;
    
    if (filter == null) {
      ret = true;
    }
    else if (filter.equals("")) {
      ret = true;
    } else {
      String _str = new StringBuilder("isMatchedForFilterStringTop : ").append(filter).append(":").append(step1_key).append(":").append(stock_label).toString();CommonUtils.doNothing();
      
      // every space-separated word must appear in the group key or the stock label
      String[] searchList = filter.split(" ");
      for (int i = 0; i < searchList.length; i++) {
        ret = (step1_key.toLowerCase().contains(searchList[i].toLowerCase())) || (stock_label.toLowerCase().contains(searchList[i].toLowerCase()));
        
        if (!ret) {
          break;
        }
      }
    }

    return ret;
  }
}
