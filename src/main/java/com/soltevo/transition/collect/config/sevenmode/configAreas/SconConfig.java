package com.soltevo.transition.collect.config.sevenmode.configAreas;

import com.soltevo.ontap.api.net.InterfaceConfigInfo;
import com.soltevo.ontap.api.net.IpAddressInfo;
import com.soltevo.transition.collect.config.sevenmode.DataCollector;
import com.soltevo.transition.collect.config.sevenmode.writers.AbstractWriter;
import com.soltevo.transition.collect.config.sevenmode.writers.ReportConfig;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class SconConfig extends AbstractConfig
{

	public SconConfig( DataCollector dataCollector ) throws IOException
	{
		super( dataCollector );
	}

	/**
	 * this method will be invoked to fetch the IP address details for all the
	 * vFilers
	 
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public void fetchInfo() throws CredentialBankException, ZapiExecutionException
	{

		this.getZapiRunnersCache().getSconOps7Mode().fetchVFilersIpAddressMap();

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

		// The writer owns the "Networking" sheet: header first, then one row per IP address, then
		// close.
		final AbstractWriter writer =
				AbstractWriter.getWriter( reportConfig.getBasePath(), reportConfig.getBaseName(), "Networking", reportConfig.getReportType() );
		this.populateHeader( writer );
		// One row per IP address key in the LIF map; IPs that appear only in the ifconfig map are
		// not reported.
		for( Map.Entry<String, LifInfo> entry : this.getZapiRunnersCache().getSconOps7Mode().fetchFilerLifInfoMap().entrySet() )
		{
			final String ipAddress = entry.getKey();

			// The owning vFiler and the interface config are both looked up by the same IP key;
			// the interface config may be missing and is then passed as null.
			this.addIpAddressInfo( this.getZapiRunnersCache().getSconOps7Mode().fetchIPaddressOwnedVFiler( ipAddress ), ipAddress, this.getZapiRunnersCache().getSconOps7Mode().fetchIfConfigInfoMap().get( ipAddress ), entry.getValue(), false, writer );
			writer.moveToNextRow();
		}
		writer.close();
	}

	/**
	 * adds the header row for the networking report sheet
	 * 
	 * @param writer
	 *            the writer
	 * @throws IOException
	 */
	public void populateHeader( final AbstractWriter writer ) throws IOException
	{

		// The column order must match the order of the writes in addIpAddressInfo.
		final String[] headers = { "Controller", "vFiler", "IP Address", "isPrimary", "NetMask", "Port", "Default Gateway", "IP Space Name", "Status", "Port Role", "Aliases" };
		writer.createHeader( Arrays.asList( headers ) );

	}

	/**
	 * adds an ipAddress to the ipAddress info sheet
	 * 
	 * @param owningVfilerName
	 *            the vfiler that owns this IP address
	 * @param ipAddress
	 *            the IP address
	 * @param ifConfigInfo
	 *            the interface config info for the IP address, if any
	 * @param lifInfo
	 *            the LIF info for the IP address
	 * @param dummy
	 *            unused
	 * @param writer
	 *            the writer to whom we are gluing data
	 * @throws IOException
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public void addIpAddressInfo( final String owningVfilerName, final String ipAddress, final InterfaceConfigInfo ifConfigInfo, final LifInfo lifInfo, final boolean dummy, final AbstractWriter writer ) throws IOException, CredentialBankException, ZapiExecutionException
	{

		writer.writeToNextColumn( this.getZapiRunnersCache().getSystemName() );

		writer.writeToNextColumn( owningVfilerName );

		writer.writeToNextColumn( ipAddress );
		// isPrimary is "yes" only when the IP has an interface config entry.
		writer.writeToNextColumn( ifConfigInfo == null ? "no" : "yes" );
		// lifInfo is read without a null check, so it must never be null here.
		writer.writeToNextColumn( lifInfo.getNetmask() );
		writer.writeToNextColumn( lifInfo.getHomePort() );
		writer.writeToNextColumn( lifInfo.getDefaultGateway() );
		writer.writeToNextColumn( ifConfigInfo != null && !StringUtils.isEmpty( ifConfigInfo.getIpspaceName() ) ? ifConfigInfo.getIpspaceName() : "" );
		// Status is "Up" only when the interface is enabled; disabled or unknown leaves the cell
		// empty, never "Down".
		writer.writeToNextColumn( ifConfigInfo != null && ifConfigInfo.isEnabled() != null && ifConfigInfo.isEnabled().booleanValue() ? "Up" : "" );
		writer.writeToNextColumn( ifConfigInfo != null && !StringUtils.isEmpty( ifConfigInfo.getPortRole() ) ? ifConfigInfo.getPortRole() : "" );

		if( ifConfigInfo != null && !CollectionUtils.isEmpty( ifConfigInfo.getAliases() ) )
		{
			StringBuffer data = new StringBuffer();

			data.append( "\"" );
			// Aliases are joined with ':' inside quotes, e.g. two aliases give "a1:a2" with the
			// quotes; a null alias address is written as "null".
			for( IpAddressInfo info : ifConfigInfo.getAliases() )
			{
				data.append( info.getAddress() + ":" );
			}
			// Removes the trailing ':'; because the aliases list is not empty, at least one
			// address was appended.
			if( data.length() > 1 ) data.deleteCharAt( data.length() - 1 );
			data.append( "\"" );
			writer.writeToNextColumn( data.toString() );
		}
		else writer.writeToNextColumn( "" );

	}

}
