/*
 * Base fragment with optional layout inflation and setupViews called once the activity is created.
 * It also keeps a list of child fragment ids. Visibility notices are passed to those children:
 * notifyWillHide calls notifyWillHide on each child, and notifyWillAppear calls notifyWillAppear
 * on them only when this fragment is not added or is hidden. showAllChildren and hideAllChildren
 * add show or hide operations for the children to a transaction the caller supplies. setVisible
 * and setVisibleAnimated build and commit their own transactions.
 */
package hk.com.lanberel.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;

public abstract class ExtendedFragment extends Fragment implements OnFragmentViewCreatedListener, EventHandler
{

	public int[] getChildFragmentIDs() {
		return childFragmentIds;
	}
	/**
	 * The array is stored by reference, and later changes to it affect the child lookups.
	 */
	public void setChildFragmentIDs(int[] childFragmentIDs) {
		this.childFragmentIds = childFragmentIDs;
	}

	// to store the fragments to be hidden / shown
	private int[] childFragmentIds = new int[0];

	/**
	 * Set through setCallback and left for subclasses to use.
	 */
	protected FragmentCallback callback;

	//set up the views for the ui
	public abstract void setupViews();

	// Like ExtendedActivity: a fragment that names its layout here gets it inflated.
	public int getLayoutResourceId() {
		return 0;
	}

	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState)
	{
		if (getLayoutResourceId() != 0) {
			// attachToRoot is false because the framework adds the returned view to the container
			// itself.
			return inflater.inflate(getLayoutResourceId(), container, false);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Runs after the activity's onCreate has finished and this fragment's view exists, so
		// setupViews can reach both.
		this.setupViews();

	}


	@Override
	public void onResume()
	{
		super.onResume();

		String s = "ExtendedFragment_status_onResume  "+isAdded()+" "+isHidden()+" "+isVisible()+" "+getClass();

		// onResume and onPause pass a notice on only while this fragment is added and not hidden.
		if(isAdded()&&!isHidden())
		{
			notifyWillAppear();
		}

	}

	@Override
	public void onPause()
	{
		super.onPause();

		String s = "pauseresume willHidden extendedFragment : "+getClass().toString();

        String s1 = "ExtendedFragment_status_onPause  "+isAdded()+" "+isHidden()+" "+isVisible()+" "+getClass();

		if(isAdded()&&!isHidden())
		{
			notifyWillHide();
		}



        String s2 = "ExtendedFragment onPause "+getClass().getSimpleName();
	};

	@SuppressLint("NewApi")
	private void notifyChildrenWillHide()
	{
		FragmentManager fm = this.getFragmentManager();

		// Each id is looked up in this fragment's FragmentManager. A missing child or one that is
		// not an ExtendedFragment throws inside the try and is skipped silently.
		for(int i = 0; i < getChildFragmentIds().length; i++)
		{
			try
			{
				String s = "notifyAllChildWillHidden : "+i;

				ExtendedFragment fragment_i = (ExtendedFragment)fm.findFragmentById(this.getChildFragmentIds()[i]);
				fragment_i.notifyWillHide();

			}
			catch(Throwable e2)
			{}
		}
	}


	public void setVisibleAnimated(boolean b)
	{

		FragmentManager fm = this.getFragmentManager();
		if(b)
		{
			// Both show and hide use the fade_in and fade_out animators. commit() schedules the
			// change, so it does not happen at once.
			fm.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android
					.R.animator.fade_out).show(this).commit();
		}
		else
		{
			fm.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android
					.R.animator.fade_out).hide(this).commit();

		}
	}

	public void setVisible(boolean b)
	{

		FragmentManager fm = this.getFragmentManager();
		if(b)
		{
			fm.beginTransaction().show(this).commit();
		}
		else
		{
			fm.beginTransaction().hide(this).commit();

		}
	}



	public void setCallback(FragmentCallback p_callback)
	{
		callback =  p_callback;
	}

	@Override
	public boolean handleEvent(int type, int iId, Object object)
	{
		return false;
	};

	public void notifyWillAppear()
	{
		// When this fragment is added and not hidden, this method does nothing. Otherwise each
		// child is told in turn, and a failing child is skipped.
		if(!isAdded()||isHidden())
		{

			FragmentManager fm = this.getFragmentManager();

			for(int i = 0; i < getChildFragmentIds().length; i++)
			{
				try
				{
					String s = "ex_notifyAllChildWillAppear : "+i+getChildFragmentIds()[i];

					s = "ex_notifyAllChildWillAppear : "+i+" "+fm.findFragmentById(this
							.getChildFragmentIds()[i]).getClass();

					((ExtendedFragment)fm.findFragmentById(this.getChildFragmentIds()[i])).notifyWillAppear();
				}
				catch(Throwable e2)
				{}
			}

		}

	}


	public void notifyWillHide()
	{

		String s = "notifyAllChildWillHidden : "+isHidden();
		// Hiding has no condition: it always passes on to the children.
		notifyChildrenWillHide();

	}

	public int[] getChildFragmentIds()
	{
		// Returns the internal array itself, not a copy.
		return childFragmentIds;
	}

	/**
	 * Adds a hide operation for each child to the caller's transaction, which the caller must
	 * commit. Any exception stops the loop and returns false, and hide operations already added
	 * stay in the transaction.
	 */
	public final boolean hideAllChildren(FragmentTransaction params)
	{
		try
		{
			FragmentManager fragmentManager = this.getFragmentManager();
			for(int i = 0; i < this.getChildFragmentIds().length; i++)
			{

				ExtendedFragment fragment_i = (ExtendedFragment)
						fragmentManager.findFragmentById(this.getChildFragmentIds()[i]);

				params.hide(fragment_i);



			}
			return true;
		}
		catch(Throwable t)
		{
			String s = "showAllChildFragment failed : "+t.getMessage();
			t.printStackTrace();
		}

		return false;
	}
	/**
	 * Adds show operations in the same way as hideAllChildren, with the same result on failure.
	 */
	public final boolean showAllChildren(FragmentTransaction params)
	{
		try
		{
			FragmentManager fragmentManager = this.getFragmentManager();
			for(int i = 0; i < this.getChildFragmentIds().length; i++)
			{

				ExtendedFragment fragment_i = (ExtendedFragment)
						fragmentManager.findFragmentById(this.getChildFragmentIds()[i]);

				params.show(fragment_i);



			}
			return true;
		}
		catch(Throwable t)
		{
			String s = "showAllChildFragment failed : "+t.getMessage();
			t.printStackTrace();
		}

		return false;
	}


}
