/*
 * Builds the LIF menu block: the constructor registers the top LIF menu, the LIF sub-menu and five
 * child blocks under one parent screen, each paired with a navigator. The two menus get a
 * MenuNavigator, so the chosen menu item decides where control goes next. Every child block gets a
 * SimpleNavigator back to the top LIF menu, so finishing any of them returns the user there.
 */
package com.soltevo.transition.setup.wizard.lif;

import com.soltevo.transition.setup.wizard.lif.exclude.BlockLIFExclude;
import com.soltevo.transition.setup.wizard.lif.includeexisting.BlockLIFIncludeExisting;
import com.soltevo.transition.setup.wizard.lif.includenew.BlockLIFDetailsForNewSelect;
import com.soltevo.transition.setup.wizard.lif.includenew.BlockLIFIncludeNew;
import com.soltevo.transition.setup.wizard.lif.modify.BlockLIFModify;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.AbstractMenu;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.MenuNavigator;
import com.soltevo.transition.wizard.framework.SimpleNavigator;

public final class BlockLIFMenu extends AbstractBlock {

	/**
	 * Arg constructor.
	 *
	 * @param parentDisplayItem
	 */
	public BlockLIFMenu(final AbstractScreen parentDisplayItem) {

		super(parentDisplayItem, DisplayItemId.BLOCK_LIF_MENU.getCode());

		// The home navigator makes the top LIF menu question the entry point whenever control
		// enters this block.
		this.setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_LIF_MENU.getCode()));

		AbstractMenu lifMenu = new QLIFMenu(this);
		// Each menu is handed to its own MenuNavigator, so navigation out of it depends on the
		// answer chosen.
		this.addDisplayItem(lifMenu, new MenuNavigator(lifMenu));

		AbstractMenu lifSubMenu = new QLIFSubMenu(this);
		this.addDisplayItem(lifSubMenu, new MenuNavigator(lifSubMenu));

		BlockLIFIncludeExisting blockLIFIncludeExisting = new BlockLIFIncludeExisting(this);
		// The transition-IP question is switched off for this instance only, and the flag is set
		// before the block is registered.
		blockLIFIncludeExisting.setAskTransitionIpQuestion(false);
		this.addDisplayItem(blockLIFIncludeExisting, new SimpleNavigator(
				DisplayItemId.QUESTION_LIF_MENU.getCode()));

		this.addDisplayItem(new BlockLIFIncludeNew(this), new SimpleNavigator(
				DisplayItemId.QUESTION_LIF_MENU.getCode()));

		this.addDisplayItem(new BlockLIFDetailsForNewSelect(this), new SimpleNavigator(
				DisplayItemId.QUESTION_LIF_MENU.getCode()));

		this.addDisplayItem(new BlockLIFModify(this), new SimpleNavigator(
				DisplayItemId.QUESTION_LIF_MENU.getCode()));

		this.addDisplayItem(new BlockLIFExclude(this), new SimpleNavigator(
				DisplayItemId.QUESTION_LIF_MENU.getCode()));
	}
}
