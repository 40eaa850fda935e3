package com.soltevo.transition.collect.config.sevenmode.configAreas;

import com.soltevo.ontap.api.nfs.ExportsHostnameInfo;
import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.nfs.SecFlavorInfo;
import com.soltevo.ontap.api.nfs.SecurityRuleInfo;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.transition.collect.config.sevenmode.DataCollector;
import com.soltevo.transition.collect.config.sevenmode.GenericUtil;
import com.soltevo.transition.collect.config.sevenmode.TableUtil;
import com.soltevo.transition.collect.config.sevenmode.writers.AbstractWriter;
import com.soltevo.transition.collect.config.sevenmode.writers.ReportConfig;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OnTapNfs7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This class contains NFS export related configuration information (both for
 * pFilers and vFilers)
 * 
 */
public class NfsConfig extends AbstractConfig
{

	/**
	 * Declared and exposed by a getter, but nothing in this class ever adds to it, so it stays
	 * empty.
	 */
	private final transient List<ExportsRuleInfo2>                   pFilerNfsExports;
	/**
	 * Keyed by vFiler name; every vFiler visited while fetching gets an entry, an empty list when
	 * it has no export rules or its fetch fails.
	 */
	private final transient Map<String, List<ExportsRuleInfo2>>      vFilerNfsExports;
	/**
	 * Keyed by volume name, then by qtree name (or the no-qtree placeholder key); a later rule for
	 * the same volume/qtree replaces the earlier one.
	 */
	private final transient Map<String, Map<String, ExportsRuleInfo2>> volQtreeNfsExportInfoMap;
	/**
	 * Keyed by the path built from volume and qtree name; counts every rule seen for that path, so
	 * it can be larger than the one rule kept in volQtreeNfsExportInfoMap.
	 */
	private final transient Map<String, Integer>                     volQtreeNfsExportCount;

	public NfsConfig( DataCollector dataCollector ) throws IOException
	{
		super( dataCollector );
		this.pFilerNfsExports = new ArrayList<ExportsRuleInfo2>();
		this.vFilerNfsExports = new HashMap<String, List<ExportsRuleInfo2>>();
		this.volQtreeNfsExportInfoMap = new HashMap<String, Map<String, ExportsRuleInfo2>>();
		this.volQtreeNfsExportCount = new HashMap<String, Integer>();
	}

	/**
	 * this method will be invoked to fetch NFS exports details for all the
	 * vFilers
	 
	 * @throws CredentialBankException
	 */
	public void fetchNfsExports() throws CredentialBankException
	{
		try
		{
			// Without the "nfs" license nothing is fetched and every map stays empty; a failure in
			// this license check is caught below and only printed.
			if( this.getZapiRunnersCache().getGenericOps7Mode().is7ModeLicensePresent( "nfs" ) )
			{
				// fetch vFilerNfsExports
				for( VfilerInfo vFilerInfo : this.getDataCollector().getVolQtreeConfig().getVfilerInfoMap().values() )
				{
					String vFilerName = vFilerInfo.getName();
					try
					{
						// The empty list goes in before the fetch so that a vFiler whose fetch
						// throws still has an entry.
						this.vFilerNfsExports.put( vFilerInfo.getName(), new ArrayList<ExportsRuleInfo2>() );
						// The cast and the call assume the ops map holds an entry for every vFiler
						// name; a missing entry gives a NullPointerException, which the catch
						// below does not handle.
						List<ExportsRuleInfo2> exportRules =
								this.getZapiRunnersCache().getvFilerNfsOps7ModeMap().get( vFilerName ) .fetchPresistentExporRulesInfo();
						if( !CollectionUtils.isEmpty( exportRules ) )
						{
							this.vFilerNfsExports.get( vFilerName ).addAll( exportRules );

							// building a map for volume/qtree to NFS exports
							this.addExportRuleToMap( exportRules );
						}
					}
					catch( final ZapiExecutionException e )
					{
						// Failures for one vFiler are only printed, so the loop goes on with the
						// rest.
						System.out.print( "Failed to fetch NFS exports details for the vFiler " + vFilerName + " . Reason: " + e.getMessage() + "\n" );
					}
				}
			}
		}
		catch( final ZapiExecutionException e )
		{
			System.out.print( "Failed to fetch NFS exports details . Reason: " + e.getMessage() + "\n" );
		}
	}

	/**
	 * this method updates volQtreeNfsExportInfoMap (Volume/qtree &
	 * NfsExportInfo map) by getting volume and qtree information from the
	 * export path name
	 * 
	 
	 * @param exportRules
	 */
	private void addExportRuleToMap( List<ExportsRuleInfo2> exportRules )
	{
		if( exportRules != null )
		{
			for( ExportsRuleInfo2 exportRule : exportRules )
			{
				if( exportRule != null )
				{
					// get the export path
					String exportPath = exportRule.getPathname();

					// get volume name for the mount point
					String volumeName = GenericUtil.getVolumeNameFromMountPoint( exportPath );

					// Exports whose path gives no volume name are left out of both maps and never
					// reach the report.
					if( !StringUtils.isEmpty( volumeName ) )
					{
						// get qtree name for the mount point
						String qtreeName = GenericUtil.getQtreeNameFromMountPoint( this.getDataCollector(), exportPath );
						// Export rules on a volume with no qtree are stored under one fixed key,
						// which generateReport turns back into an empty qtree name.
						if( StringUtils.isEmpty( qtreeName ) )
						{
							// placeholder key for exports without a qtree
							qtreeName = "___NA_PERU_JAMBALAKADI_PAMBA__";
						}
						// Rules for a volume that was not collected (no inner map, e.g. a stale
						// /etc/exports entry) are left out; the report could not resolve its owner.
						if( this.volQtreeNfsExportInfoMap.get( volumeName ) == null )
						{
							continue;
						}
						// building a map for volume/qtree to NFS export rules
						( this.volQtreeNfsExportInfoMap.get( volumeName ) ).put( qtreeName, exportRule );

						// update number of NFS exports count for this volume/qtree
						String path = GenericUtil.getPathName( volumeName, qtreeName );

						// Starts the count at 0 the first time a path is seen, so the next line
						// counts this rule as 1.
						if( this.volQtreeNfsExportCount.get( path ) == null )
						{
							this.volQtreeNfsExportCount.put( path, 0 );
						}
						this.volQtreeNfsExportCount.put( path, this.volQtreeNfsExportCount.get( path ) + 1 );
					}
				}
			}
		}
	}

	/**
	 * this method invokes the writer and adds the data to the report
	 * 
	 * @param reportConfig
	 *            the config for report
	 * @throws CredentialBankException
	 * 
	 * @throws ZapiExecutionException
	 */
	public void generateReport( final ReportConfig reportConfig ) throws CredentialBankException, IOException, ZapiExecutionException
	{

		// The writer owns the "NFS" sheet; the header goes first, then one row per security rule,
		// then close.
		final AbstractWriter writer =
				AbstractWriter.getWriter( reportConfig.getBasePath(), reportConfig.getBaseName(), "NFS", reportConfig.getReportType() );
		this.populateHeader( writer );
		for( Map.Entry<String, Map<String, ExportsRuleInfo2>> entry : this.getVolQtreeNfsExportInfoMap().entrySet() )
		{
			final String volumeName = entry.getKey();
			if( entry.getValue() != null )
			{
				for( Map.Entry<String, ExportsRuleInfo2> qtreeEntry : entry.getValue().entrySet() )
				{
					final String qtreeName = qtreeEntry.getKey();
					if( entry.getValue() != null )
					{
						final String owningVFiler = this.getDataCollector().getVolQtreeConfig().getOwningVFiler( volumeName, qtreeName );

						if( qtreeEntry.getValue() != null && null != qtreeEntry.getValue().getSecurityRules() )
						{
							for( SecurityRuleInfo ruleInfo : qtreeEntry.getValue().getSecurityRules() )
							{
								// Writes one row per security rule, so an export with three rules
								// takes three rows. A null owning vFiler is written as "" and the
								// placeholder qtree key as an empty qtree name.
								this.addSingleExportRule( owningVFiler == null ? "" : owningVFiler, volumeName, StringUtils.equals( "___NA_PERU_JAMBALAKADI_PAMBA__", qtreeName ) ? "" : qtreeName, qtreeEntry.getValue(), ruleInfo, false, writer );
								// The writer must move on after each row, or the next rule's cells
								// would go into the same row.
								writer.moveToNextRow();
							}
						}
					}
				}
			}
		}
		writer.close();
	}

	public List<ExportsRuleInfo2> getpFilerNfsExports()
	{
		return this.pFilerNfsExports;
	}

	public Map<String, List<ExportsRuleInfo2>> getvFilerNfsExports()
	{
		return this.vFilerNfsExports;
	}

	public Map<String, Map<String, ExportsRuleInfo2>> getVolQtreeNfsExportInfoMap()
	{
		return this.volQtreeNfsExportInfoMap;
	}

	public Map<String, Integer> getVolQtreeNfsExportCount()
	{
		return this.volQtreeNfsExportCount;
	}

	/**
	 * adds the header row for the export information report sheet
	 * 
	 * @param writer
	 *            the writer
	 * @throws IOException
	 */
	public void populateHeader( final AbstractWriter writer ) throws IOException
	{

		// The column order must match the order of the writeToNextColumn calls in
		// TableUtil.addGenericHeaderData and addSingleExportRule.
		final String[] headers = { "Controller", "Vol_OwningVfiler", "Vol_Name", "Qtree_Name", "NFS_Pathname", "NFS_ActualPathname", "NFS_SecFlavor", "NFS_ReadOnly", "NFS_ReadWrite", "NFS_Root", "NFS_Anon", "NFS_NosuidSpecified" };
		writer.createHeader( Arrays.asList( headers ) );

	}

	/**
	 * method to add a dummy export rule row
	 * 
	 * @param writer
	 *            writer
	 * @throws CredentialBankException
	 * @throws IOException
	 */
	public void addDummyNfsExportRuleInfo( final AbstractWriter writer ) throws CredentialBankException, IOException
	{

		// With dummy true, none of the null arguments are read for the export-rule columns, so the
		// row is written as empty cells.
		this.addSingleExportRule( null, null, null, null, null, true, writer );

	}

	/**
	 * adds an export to the export info sheet
	 * 
	 * @param owningVfilerName
	 *            the vfiler that owns this exports
	 * @param volName
	 *            the vol if any associated with the export
	 * @param qtreeName
	 *            the qtree if any associated wit the export
	 * @param exportRuleInfo2
	 *            the export info from the system
	 * @param ruleInfo
	 *            the security rule info for the actual export rule
	 * @param dummy
	 *            whether to write an empty row
	 * @param writer
	 *            the writer to whom we are gluing data
	 * @throws IOException
	 */
	public void addSingleExportRule( final String owningVfilerName, final String volName, final String qtreeName, final ExportsRuleInfo2 exportRuleInfo2, final SecurityRuleInfo ruleInfo, final boolean dummy, final AbstractWriter writer ) throws IOException
	{
		// Writes the leading Controller, vFiler, volume and qtree columns, in the order the header
		// gives.
		TableUtil.addGenericHeaderData( writer, this.getZapiRunnersCache().getSystemName(), owningVfilerName, volName, qtreeName );
		writer.writeToNextColumn( dummy ? "" : exportRuleInfo2.getPathname() );
		writer.writeToNextColumn( dummy ? "" : exportRuleInfo2.getActualPathname() );
		if( dummy ) writer.writeToNextColumn( "" );
		else
		{
			final StringBuffer secFlav = new StringBuffer();

			// Each list column below joins its values with ':' inside double quotes, e.g. flavors
			// sys and krb5 become "sys:krb5" with the quotes.
			if( CollectionUtils.isNotEmpty( ruleInfo.getSecFlavor() ) )
			{
				secFlav.append( "\"" );

				if( ruleInfo.getSecFlavor() != null ) for( SecFlavorInfo secFlavour : ruleInfo.getSecFlavor() )
				{
					if( secFlavour.getFlavor() != null ) secFlav.append( secFlavour.getFlavor() + ":" );
				}

				// Removes the trailing ':'; the length check keeps the opening quote when no value
				// was added.
				if( secFlav.length() > 1 ) secFlav.deleteCharAt( secFlav.length() - 1 );
				secFlav.append( "\"" );
			}
			// Length 2 or less means only quotes (or nothing) were written, e.g. when every flavor
			// is null, and then the cell is left empty.
			writer.writeToNextColumn( secFlav.toString().length() > 2 ? secFlav.toString() : "" );

		}

		if( dummy ) writer.writeToNextColumn( "" );
		else
		{
			final StringBuffer readOnly = new StringBuffer();

			if( CollectionUtils.isNotEmpty( ruleInfo.getReadOnly() ) )
			{
				readOnly.append( "\"" );

				for( ExportsHostnameInfo hostInfo : ruleInfo.getReadOnly() )
				{
					if( hostInfo.getName() != null ) readOnly.append( hostInfo.getName() + ":" );
				}

				if( readOnly.length() > 1 ) readOnly.deleteCharAt( readOnly.length() - 1 );
				readOnly.append( "\"" );
			}
			// Same rule: a list with only null host names gives an empty cell instead of "".
			writer.writeToNextColumn( readOnly.toString().length() > 2 ? readOnly.toString() : "" );
		}

		if( dummy ) writer.writeToNextColumn( "" );

		else
		{
			final StringBuffer readWrite = new StringBuffer();

			if( CollectionUtils.isNotEmpty( ruleInfo.getReadWrite() ) )
			{
				readWrite.append( "\"" );

				if( ruleInfo.getReadWrite() != null ) for( ExportsHostnameInfo hostInfo : ruleInfo.getReadWrite() )
				{
					if( hostInfo.getName() != null ) readWrite.append( hostInfo.getName() + ":" );

				}
				if( readWrite.length() > 1 ) readWrite.deleteCharAt( readWrite.length() - 1 );
				readWrite.append( "\"" );
			}
			writer.writeToNextColumn( readWrite.toString().length() > 2 ? readWrite.toString() : "" );
		}
		if( dummy ) writer.writeToNextColumn( "" );
		else
		{
			final StringBuffer roots = new StringBuffer();
			if( CollectionUtils.isNotEmpty( ruleInfo.getRoot() ) )
			{
				roots.append( "\"" );
				if( ruleInfo.getRoot() != null ) for( ExportsHostnameInfo hostInfo : ruleInfo.getRoot() )
				{
					if( hostInfo.getName() != null ) roots.append( hostInfo.getName() + ":" );

				}
				if( roots.length() > 1 ) roots.deleteCharAt( roots.length() - 1 );
				roots.append( "\"" );
			}
			writer.writeToNextColumn( roots.toString().length() > 2 ? roots.toString() : "" );
		}
		// When dummy is false, ruleInfo must not be null, or this line and the list columns above
		// throw.
		writer.writeToNextColumn( dummy ? "" : ruleInfo.getAnon() );
		// The dummy row writes null here, not "" as in the other columns; how null is shown is up
		// to the writer.
		writer.writeToNextColumn( dummy ? null : ruleInfo.isNosuid() );
	}

}
