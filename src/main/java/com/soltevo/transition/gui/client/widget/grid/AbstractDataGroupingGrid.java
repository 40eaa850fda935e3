/*
 * Base for grids of server data grouped by one field, fed through an RPC proxy, a bean-model
 * reader and a grouping store. The no-argument constructor builds a separate inner grid from the
 * subclass's proxy, column model and grouping view, stored in dataGrid and returned by
 * getDataGrid. That grid fires row and cell click, double-click, mouse-down and mouse-up events
 * only for column 0 on a real row while not read-only. Because the abstract factory methods run
 * inside the constructor, subclass implementations execute before the subclass's own field
 * initialisers. Protected helpers find a group's checker element and swap its checked and
 * unchecked style classes.
 */
package com.soltevo.transition.gui.client.widget.grid;

import com.extjs.gxt.ui.client.GXT;
import com.extjs.gxt.ui.client.core.El;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.store.GroupingStore;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GroupingView;
import com.google.gwt.user.client.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * A wrapper class to display the list of entries in a grouped Grid and provide a set of utility methods
 * for grouping grids.
 * 
 * 
 */
public abstract class AbstractDataGroupingGrid<M, D> extends Grid<BeanModel> {

	/**
	 * The inner grid built by the no-argument constructor; the two-argument constructor leaves it
	 * null.
	 */
	private transient Grid<BeanModel> dataGrid;

	/** The Constant GROUP_CHECKED_STYLE. */
	protected static final String GROUP_CHECKED_STYLE = "x-grid3-group-check";
	
	/** The Constant GROUP_UNCHECKED_STYLE. */
	protected static final String GROUP_UNCHECKED_STYLE = "x-grid3-group-uncheck";
	
	/** The Constant CHECKED_DISABLED_STYLE. */
	protected static final String CHECKED_DISABLED_STYLE = "<div class='x-grid3-group-checker'><div class='x-grid3-group-checked-disabled'></div></div>  &#160;&#160;";	
	
	/** The Constant UNCHECKED_STYLE. */
	protected static final String UNCHECKED_STYLE = "<div class='x-grid3-group-checker'><div class='x-grid3-group-uncheck'> </div></div> &#160;&#160;";	
	
	/** The Constant UNCHECKED_DISABLED_STYLE. */
	protected static final String UNCHECKED_DISABLED_STYLE = "<div class='x-grid3-group-checker'><div class='x-grid3-check-col-disabled'> </div></div> &#160;&#160;";	
	


	/** The selected rows. */
	protected final List<ModelData> selectedRows = new ArrayList<ModelData>();

	
	/**
	 * When true, the inner grid's overridden handlers fire no row or cell events at all.
	 */
	private boolean readOnly;
	
	/**
	 * Constructor.
	 */
	public AbstractDataGroupingGrid() {
		
		// getGroupingListStore and createColumnModel are called here, during construction.
		this.dataGrid = new Grid<BeanModel>(
				getGroupingListStore(),
				this.createColumnModel()) {

			@SuppressWarnings({ "deprecation", "rawtypes", "unchecked" })
			@Override
			protected void onClick(final GridEvent<BeanModel> e) {
				// Events from any column other than 0, from row index -1 (no row), or while
				// read-only are dropped without firing anything.
				if (e.getColIndex() == 0 && e.getRowIndex() != -1 && !isReadOnly()) {
					fireEvent(Events.RowClick, e);
					// The column-0 check above already guarantees this, so the cell event always
					// follows the row event.
					if (e.getColIndex() != -1) {
						fireEvent(Events.CellClick, e);
					}
				}
			}

			@SuppressWarnings({ "deprecation", "rawtypes", "unchecked" })
			@Override
			protected void onDoubleClick(final GridEvent<BeanModel> e) {
				if (e.getColIndex() == 0 && e.getRowIndex() != -1 && !isReadOnly()) {
					fireEvent(Events.RowDoubleClick, e);
					if (e.getColIndex() != -1) {
						fireEvent(Events.CellDoubleClick, e);
					}
				}
			}

			@SuppressWarnings({ "deprecation", "rawtypes", "unchecked" })
			@Override
			protected void onMouseDown(final GridEvent<BeanModel> e) {
				if (e.getColIndex() == 0) {
					// On WebKit, with text selection disabled, the default action is cancelled
					// unless the target is an input or textarea, so text fields can still take
					// focus and typing.
					if (isDisableTextSelection() && GXT.isWebKit) {
						String tagName = ((Element) e.getEvent().getEventTarget().cast()).getTagName();
						if (!"input".equalsIgnoreCase(tagName) && !"textarea".equalsIgnoreCase(tagName)) {
							e.preventDefault();
						}
					}
					// The WebKit step above runs even when read-only; only the firing of events is
					// gated.
					if (e.getRowIndex() != -1 && !isReadOnly()) {
						fireEvent(Events.RowMouseDown, e);
						if (e.getColIndex() != -1) {
							fireEvent(Events.CellMouseDown, e);
						}
					}
				}
			}


			@SuppressWarnings({ "deprecation", "rawtypes", "unchecked" })
			@Override
			protected void onMouseUp(final GridEvent<BeanModel> e) {
				if (e.getColIndex() == 0 && e.getRowIndex() != -1 && !isReadOnly()) {
					fireEvent(Events.RowMouseUp, e);
					if (e.getColIndex() != -1) {
						fireEvent(Events.CellMouseUp, e);
					}
				}
			}

		};
		this.dataGrid.setWidth("100%");
		// Fixed height of 500 pixels, with width following the container.
		this.dataGrid.setHeight(500);
		this.dataGrid.getView().setAutoFill(true);
		this.dataGrid.getView().setForceFit(true);
		// The subclass's grouping view becomes the grid's view.
		this.dataGrid.setView(createGroupByView());
		this.dataGrid.setStripeRows(true);
		this.dataGrid.ensureDebugId("configGrid");
	}

	/**
	 * Instantiates a new grid with the store and the column model.
	 * 
	 */
	public AbstractDataGroupingGrid(final ListStore<BeanModel> store, final ColumnModel cm) {
		// This constructor builds no inner grid and no column-0 event filtering, so getDataGrid
		// returns null.
		super(store,cm);
	}

	protected GroupingStore<BeanModel> getGroupingListStore() {
		// Pipeline: the subclass proxy fetches a List of D, the loader reads it into BeanModels,
		// and the grouping store groups them.
		ListLoader<ListLoadResult<D>> listLoader = getGroupingLoader();
		GroupingStore<BeanModel> listStore = new GroupingStore<BeanModel>(listLoader);
		// Rows are grouped on the property groupByfield, so each bean the proxy returns needs a
		// property with exactly that name.
		listStore.groupBy("groupByfield");
		return listStore;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected ListLoader<ListLoadResult<D>> getGroupingLoader() {
		BeanModelReader beanmModelReader = new BeanModelReader();
		RpcProxy<List<D>> rpProxy = this.getGridProxy();
		// Raw casts bridge BaseListLoader's untyped generics; the reader wraps each D bean as a
		// BeanModel.
		ListLoader<ListLoadResult<D>> listLoader = (ListLoader) new BaseListLoader(rpProxy, (DataReader) beanmModelReader);
		return listLoader;
	}


	/**
	 * Implementing class should provide an RPC proxy
	 */
	abstract public RpcProxy<List<D>> getGridProxy();

	/**
	 * Implementing class should provide a column model
	 */
	abstract public ColumnModel createColumnModel();

	/**
	 * Implementing class should provide a GroupingView
	 */
	abstract public GroupingView createGroupByView();

	/**
	 * Gets the data grid.
	 * 
	 * @return the grid
	 */
	public Grid<BeanModel> getDataGrid() {
		return dataGrid;
	}

	/**
	 * Returns the first child of the group's checker div, which is where the icon classes live
	 * (for example the inner div in UNCHECKED_STYLE). Returns null when the group has no checker
	 * div.
	 */
	protected El findCheck(final Element group) {
		//Icon css will be applied to DIV inside the check box DIV.
		if (El.fly(group).selectNode(".x-grid3-group-checker") != null) {
			return El.fly(group).selectNode(".x-grid3-group-checker").firstChild();
		}
		return El.fly(group).selectNode(".x-grid3-group-checker");
	}

	/**
	 * @return the readOnly
	 */
	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * @param readOnly the readOnly to set
	 */
	public void setReadOnly(final boolean readOnly) {
		this.readOnly = readOnly;
	}
	
	/**
	 * Sets the group checked.
	 * 
	 * @param group
	 *            the group
	 * @param checked
	 *            the checked
	 */
	protected void setGroupChecked(final Element group, final boolean checked) {
		if (findCheck(group) != null) {
			// Example: checked = true replaces x-grid3-group-uncheck with x-grid3-group-check, and
			// false does the reverse. A group without a checker is left unchanged.
			findCheck(group).replaceStyleName(checked ? AbstractDataGroupingGrid.GROUP_UNCHECKED_STYLE : AbstractDataGroupingGrid.GROUP_CHECKED_STYLE,
					checked ? AbstractDataGroupingGrid.GROUP_CHECKED_STYLE : AbstractDataGroupingGrid.GROUP_UNCHECKED_STYLE);
		}
		
	}
	
}
