/*
 * Groups the steps for bringing existing origin IPs into the transition: an optional
 * transition-IPs question, the IP selection question, a confirmation, and a sub-block that
 * collects missing gateways. A flag, true by default, picks which question the block starts at.
 * The flag is read in beforeExecute, so changing it takes effect the next time the block runs.
 */
package com.soltevo.transition.setup.wizard.lif.includeexisting;

import com.soltevo.transition.setup.wizard.lif.QLifTransitionExisting;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.SimpleNavigator;

public final class BlockLIFIncludeExisting extends AbstractBlock
{
	/**
	 * Kept as a field so that getLIFSelection can return its raw answer.
	 */
	private final transient QLifIncludeExisting qLifInclude = new QLifIncludeExisting(this);
	
	boolean askTransitionIpQuestion;
	
	public BlockLIFIncludeExisting( final AbstractDisplayItemList parent) 
	{
		super(parent, DisplayItemId.BLOCK_LIF_INCLUDE_EXISTING.getCode());	
		addDisplayItem(new QLifTransitionExisting(this));
		addDisplayItem(qLifInclude); // QLifIncludeExisting
		addDisplayItem(new QLifIncludeExistingConfirm(this)); 
		addDisplayItem(new BlockLifHandleSelectedExistingIps(this)); 
		setAskTransitionIpQuestion(true);
		
	}
	
	@Override
	public void beforeExecute(){	
		
		if (isAskTransitionIpQuestion()){
			setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_TRANSITION_IPS_FROM_7MODE.getCode()));
		}
		else{
			setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_LIF_INCLUDE_EXISTING.getCode()));
		}
	}

	public String getLIFSelection() {
		return qLifInclude.getAnswer();
	}

	public boolean isAskTransitionIpQuestion() {
		return askTransitionIpQuestion;
	}

	public void setAskTransitionIpQuestion(boolean askTransitionIpQuestion) {
		this.askTransitionIpQuestion = askTransitionIpQuestion;
	}
	

}
