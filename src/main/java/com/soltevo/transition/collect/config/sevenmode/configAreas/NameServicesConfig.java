/*
 * Collects each vFiler's name-service settings from a 7-Mode system and writes them as a
 * "NameServices" tabular report. fetchNsDetails fills four maps keyed by vFiler name: parsed
 * resolv.conf, hosts and nsswitch.conf data, plus DNS/NIS/LDAP option values. generateReport reads
 * only those maps and writes five sections, so fetchNsDetails must run first or every section
 * holds just its header and a blank row. An IOException on one vFiler's file skips that vFiler,
 * while a ZapiExecutionException ends the current fetch loop with a console message and keeps
 * entries already stored.
 */
package com.soltevo.transition.collect.config.sevenmode.configAreas;

import com.soltevo.transition.collect.config.sevenmode.DataCollector;
import com.soltevo.transition.collect.config.sevenmode.writers.AbstractWriter;
import com.soltevo.transition.collect.config.sevenmode.writers.ReportConfig;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.hosts.HostAttributes;
import com.soltevo.transition.file.parsers.hosts.HostsConfigFileParser;
import com.soltevo.transition.file.parsers.hosts.HostsFileData;
import com.soltevo.transition.file.parsers.nsswitchconf.NsswitchConfigFileParser;
import com.soltevo.transition.file.parsers.nsswitchconf.NsswitchConfigurationFileData;
import com.soltevo.transition.file.parsers.resolvconf.ResolvConfigFileParser;
import com.soltevo.transition.file.parsers.resolvconf.ResolverConfigurationFileData;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The four maps are the only state carried from the fetch phase to the report phase; being
 * transient, they are left out of Java serialization of this object.
 */
public class NameServicesConfig extends AbstractConfig
{
    /**
     * Holds an entry only for vFilers whose nsswitch.conf was read and parsed without an
     * IOException; the value is whatever the parser's getConfigData returned.
     */
    private final transient Map<String, NsswitchConfigurationFileData> vFilerNsSwitchConfigMap = new HashMap<>();
    private final transient Map<String, HostsFileData> vFilerHostsConfigMap = new HashMap<>();
    private final transient Map<String, ResolverConfigurationFileData> vFilerResolveConfConfigMap = new HashMap<>();
    /**
     * Maps vFiler name to option name to value, filled by collectOptions. The DNS section looks
     * values up here, while the NIS and LDAP sections iterate this map, so a vFiler can appear in
     * those two sections without having a resolv.conf entry.
     */
    private final transient Map<String, Map<String, String>> vFilerNsOptionsMap = new HashMap<>();

    public NameServicesConfig(final DataCollector dataCollector) throws IOException
    {
        super(dataCollector);
    }

    /**
     * Each step loops over every vFiler in the runners cache and catches its own
     * ZapiExecutionException, so one step failing does not stop the next; a
     * CredentialBankException propagates and skips the remaining steps.
     */
    public void fetchNsDetails() throws CredentialBankException
    {
        fetchResolveConfig();
        fetchHostsConfig();
        fetchNsSwtichConfig();
        collectOptions();
    }

    /**
     * Sections are written in a fixed order. Each header method writes a title row, and each add
     * method writes one row per vFiler (per host for hosts), then a blank row that separates it
     * from the next section. The writer is closed after the last section.
     */
    public void generateReport(final ReportConfig reportConfig)
            throws CredentialBankException, IOException, ZapiExecutionException
    {
        final AbstractWriter writer = AbstractWriter.getWriter(reportConfig.getBasePath(),
                reportConfig.getBaseName(),
                "NameServices",
                reportConfig.getReportType());

        populatNsSwitchHeader(writer);
        addNsSwitchInfo(writer);

        populatHostsHeader(writer);
        addHostsInfo(writer);

        populatResolveHeader(writer);
        addResolveConfInfo(writer);

        populatNisHeader(writer);
        addNisConfInfo(writer);

        populatLdapHeader(writer);
        addLdapConfInfo(writer);
        writer.close();
    }

    /**
     * Entries are keyed by vFiler name; only vFilers whose file read succeeded get an entry, so a
     * vFiler missing here gets no row in the DNS section.
     */
    private void fetchResolveConfig() throws CredentialBankException
    {
        try
        {
            // The loop uses only the entry key. The file is read through the cache's shared
            // generic ops object, with the vFiler name passed to select the file.
            for (final Entry<String, OnTapGeneric7ModeOps> vFilerEntry : this.getZapiRunnersCache().getvFilerGenericOps7ModeMap()
                    .entrySet())
            {
                try
                {
                    // The cast relies on the factory returning the parser type that matches
                    // ETC_RESOLV_CONF; another type would throw ClassCastException, which nothing
                    // here catches.
                    final ResolvConfigFileParser parser = (ResolvConfigFileParser) ConfigFileParserFactory.readAndParseFile(
                            ConfigFileType.ETC_RESOLV_CONF, this.getZapiRunnersCache().getGenericOps7Mode(),
                            vFilerEntry.getKey());
                    this.vFilerResolveConfConfigMap.put(vFilerEntry.getKey(), parser.getConfigData());
                }
                catch (final IOException e)
                {
                    // file unreadable for this vFiler; skip it
                }
            }
        }
        catch (final ZapiExecutionException e)
        {
            // The exception is printed to standard output and not rethrown, so vFilers after the
            // failing one are not read, and fetchNsDetails carries on with the hosts step.
            System.out.print("Failed to fetch NameSerivces Resolv configuration details . Reason: " + e.getMessage() + "\n");
        }
    }

    /**
     * Same pattern as fetchResolveConfig, for ETC_HOSTS, filling vFilerHostsConfigMap.
     */
    private void fetchHostsConfig() throws CredentialBankException
    {
        try
        {
            for (final Entry<String, OnTapGeneric7ModeOps> vFilerEntry : this.getZapiRunnersCache().getvFilerGenericOps7ModeMap()
                    .entrySet())
            {
                try
                {
                    final HostsConfigFileParser parser = (HostsConfigFileParser) ConfigFileParserFactory.readAndParseFile(
                            ConfigFileType.ETC_HOSTS, this.getZapiRunnersCache().getGenericOps7Mode(), vFilerEntry.getKey());
                    this.vFilerHostsConfigMap.put(vFilerEntry.getKey(), parser.getConfigData());
                }
                catch (final IOException e)
                {
                    // file unreadable for this vFiler; skip it
                }
            }
        }
        catch (final ZapiExecutionException e)
        {
            System.out.print("Failed to fetch NameSerivces Hosts configuration details . Reason: " + e.getMessage() + "\n");
        }
    }

    /**
     * Same pattern as fetchResolveConfig, for ETC_NSSWITCH_CONF, filling vFilerNsSwitchConfigMap.
     */
    private void fetchNsSwtichConfig() throws CredentialBankException
    {
        try
        {
            for (final Entry<String, OnTapGeneric7ModeOps> vFilerEntry : this.getZapiRunnersCache().getvFilerGenericOps7ModeMap()
                    .entrySet())
            {
                try
                {
                    final NsswitchConfigFileParser parser = (NsswitchConfigFileParser) ConfigFileParserFactory.readAndParseFile(
                            ConfigFileType.ETC_NSSWITCH_CONF, this.getZapiRunnersCache().getGenericOps7Mode(), vFilerEntry.getKey());
                    this.vFilerNsSwitchConfigMap.put(vFilerEntry.getKey(), parser.getConfigData());
                }
                catch (final IOException e)
                {
                    // file unreadable for this vFiler; skip it
                }
            }
        }
        catch (final ZapiExecutionException e)
        {
            System.out.print("Failed to fetch NameServices Switch configuration details . Reason: " + e.getMessage() + "\n");
        }
    }

    /**
     * The title goes in the first column of its own row, so the data rows below, which start with
     * an empty column, appear indented under it.
     */
    public void populatNsSwitchHeader(final AbstractWriter writer) throws IOException
    {
        final String nsSwitchConfig = "NameSerivces Switch Configuration";
        writer.writeToNextColumn("NameSerivces Switch Configuration");
        writer.moveToNextRow();
    }

    /**
     * Writes one row per vFiler: an empty column, the vFiler name, then one column per switch
     * database with its sources joined by colons. For example, key "hosts" with sources [files,
     * dns] gives "hosts= files:dns". A vFiler with null data or an empty switch map gets no row at
     * all.
     */
    private void addNsSwitchInfo(final AbstractWriter writer) throws IOException, CredentialBankException
    {
        for (final Entry<String, NsswitchConfigurationFileData> data : this.vFilerNsSwitchConfigMap.entrySet())
        {
            if (data.getValue() != null && !MapUtils.isEmpty(data.getValue().getSwitchConfigData()))
            {
                writer.writeToNextColumn("");
                writer.writeToNextColumn(data.getKey());

                for (final Entry<String, List<String>> switchEntry : data.getValue().getSwitchConfigData().entrySet())
                {
                    writer.writeToNextColumn(switchEntry.getKey() + "= " + StringUtils.join(switchEntry.getValue(), ":"));
                }
                writer.moveToNextRow();
            }
        }
        // Ends the section with an empty row even when no vFiler rows were written.
        writer.moveToNextRow();

    }

    public void populatHostsHeader(final AbstractWriter writer) throws IOException
    {
        final String hostsConfig = "Hosts Configuration";
        writer.writeToNextColumn("Hosts Configuration");
        writer.moveToNextRow();
    }

    /**
     * Writes one row per host. The vFiler name appears only in its first written row; later rows
     * put "   " in that column so host name and IP stay in the same columns. For example, two
     * hosts give rows ["", name, host1, ip1] and ["", "   ", host2, ip2].
     */
    private void addHostsInfo(final AbstractWriter writer) throws IOException, CredentialBankException
    {
        for (final Entry<String, HostsFileData> data : this.vFilerHostsConfigMap.entrySet())
        {
            // Reset for each vFiler so every vFiler's first host row carries its name.
            boolean firstEntry = true;
            if (data.getValue() != null && !MapUtils.isEmpty(data.getValue().getHostsData()))
            {
                for (final Entry<String, HostAttributes> hostEntry : data.getValue().getHostsData().entrySet())
                {
                    // A null host value is skipped without writing a row and without using up the
                    // name slot, so the next non-null host still gets the vFiler name.
                    if (hostEntry.getValue() != null)
                    {
                        writer.writeToNextColumn("");
                        if (firstEntry)
                        {
                            writer.writeToNextColumn(data.getKey());
                            firstEntry = false;
                        }
                        else
                        {
                            writer.writeToNextColumn("   ");
                        }
                        writer.writeToNextColumn(hostEntry.getValue().getHostName());
                        writer.writeToNextColumn(hostEntry.getValue().getIpAddress());

                        // The aliases column is left out when there are no aliases, so host rows
                        // can have different column counts.
                        if (!CollectionUtils.isEmpty(hostEntry.getValue().getAliases()))
                        {
                            writer.writeToNextColumn("aliases= " + StringUtils.join(hostEntry.getValue().getAliases(), ":"));
                        }
                        writer.moveToNextRow();
                    }
                }
            }
        }
        writer.moveToNextRow();
    }

    public void populatResolveHeader(final AbstractWriter writer) throws IOException
    {
        final String header = "Domain Name Server Configuration";
        writer.writeToNextColumn("Domain Name Server Configuration");
        writer.moveToNextRow();
    }

    /**
     * Iterates the resolv.conf map, so DNS rows exist only for vFilers whose file parsed. The two
     * dns options come from vFilerNsOptionsMap; a missing map, for example when collectOptions
     * failed before reaching this vFiler, or an empty value prints the label with nothing after
     * it.
     */
    private void addResolveConfInfo(final AbstractWriter writer) throws IOException, CredentialBankException
    {
        for (final Entry<String, ResolverConfigurationFileData> data : this.vFilerResolveConfConfigMap.entrySet())
        {
            if (data.getValue() != null)
            {
                writer.writeToNextColumn("");
                writer.writeToNextColumn(data.getKey());
                // The MapUtils check guards the chained get, since get on a vFiler absent from the
                // options map returns null.
                if (!MapUtils.isEmpty(this.vFilerNsOptionsMap.get(data.getKey()))
                        && !StringUtils.isEmpty(this.vFilerNsOptionsMap.get(data.getKey()).get("dns.enable")))
                {
                    writer.writeToNextColumn("dns.enable = " + this.vFilerNsOptionsMap.get(data.getKey()).get("dns.enable"));
                }
                else
                {
                    writer.writeToNextColumn("dns.enable = ");
                }
                if (!MapUtils.isEmpty(this.vFilerNsOptionsMap.get(data.getKey()))
                        && !StringUtils.isEmpty(this.vFilerNsOptionsMap.get(data.getKey()).get("dns.domainname")))
                {
                    writer.writeToNextColumn(
                            "dns.domainname = " + this.vFilerNsOptionsMap.get(data.getKey()).get("dns.domainname"));
                }
                else
                {
                    writer.writeToNextColumn("dns.domainname = ");
                }

                // CollectionUtils.isEmpty treats null and empty lists alike, so the "Search
                // Domains= " column is always written and the later columns keep their positions.
                if (CollectionUtils.isEmpty(data.getValue().getDomains()))
                {
                    writer.writeToNextColumn("Search Domains= ");
                }
                else
                {
                    writer.writeToNextColumn("Search Domains= " + StringUtils.join(data.getValue().getDomains(), ":"));
                }

                if (CollectionUtils.isEmpty(data.getValue().getNameServers()))
                {
                    writer.writeToNextColumn("NameServers= ");
                }
                else
                {
                    writer.writeToNextColumn("NameServers= " + StringUtils.join(data.getValue().getNameServers(), ":"));
                }

                // Attempts is written only for values of zero or more, so -1 or lower leaves out
                // the column; a value of 2 gives "Attempts= 2".
                if (data.getValue().getAttempts() > -1)
                {
                    writer.writeToNextColumn("Attempts= " + data.getValue().getAttempts());
                }
                writer.moveToNextRow();
            }
        }
        writer.moveToNextRow();
    }

    public void populatNisHeader(final AbstractWriter writer) throws IOException
    {
        final String header = "NIS Configuration";
        writer.writeToNextColumn("NIS Configuration");
        writer.moveToNextRow();
    }

    /**
     * Writes a row for each vFiler with a non-empty options map, with three fixed columns:
     * nis.enable, nis.domainname and nis.servers. Because collectOptions stores every option it
     * queries, a vFiler with any stored option gets a row here, and a missing or empty value
     * prints just the label.
     */
    private void addNisConfInfo(final AbstractWriter writer) throws IOException, CredentialBankException
    {
        for (final Entry<String, Map<String, String>> data : this.vFilerNsOptionsMap.entrySet())
        {
            if (!MapUtils.isEmpty(data.getValue()))
            {
                writer.writeToNextColumn("");
                writer.writeToNextColumn(data.getKey());
                if (StringUtils.isEmpty(data.getValue().get("nis.enable")))
                {
                    writer.writeToNextColumn("nis.enable = ");
                }
                else
                {
                    writer.writeToNextColumn("nis.enable = " + data.getValue().get("nis.enable"));

                }
                if (StringUtils.isEmpty(data.getValue().get("nis.domainname")))
                {
                    writer.writeToNextColumn("nis.domainname = ");
                }
                else
                {
                    writer.writeToNextColumn("nis.domainname = " + data.getValue().get("nis.domainname"));
                }
                if (StringUtils.isEmpty(data.getValue().get("nis.servers")))
                {
                    writer.writeToNextColumn("nis.servers = ");
                }
                else
                {
                    writer.writeToNextColumn("nis.servers = " + data.getValue().get("nis.servers"));
                }
                writer.moveToNextRow();
            }
        }
        writer.moveToNextRow();
    }

    public void populatLdapHeader(final AbstractWriter writer) throws IOException
    {
        final String header = "LDAP Configuration";
        writer.writeToNextColumn("LDAP Configuration");
        writer.moveToNextRow();
    }

    /**
     * Same row layout as the NIS section, with seven ldap columns in a fixed order. The value is
     * read from the key "ldap.ADdomain" but labelled "ldap.addomain" in the output.
     */
    private void addLdapConfInfo(final AbstractWriter writer) throws IOException, CredentialBankException
    {
        for (final Entry<String, Map<String, String>> data : this.vFilerNsOptionsMap.entrySet())
        {
            if (!MapUtils.isEmpty(data.getValue()))
            {
                writer.writeToNextColumn("");
                writer.writeToNextColumn(data.getKey());

                if (StringUtils.isEmpty(data.getValue().get("ldap.enable")))
                {
                    writer.writeToNextColumn("ldap.enable = ");
                }
                else
                {
                    writer.writeToNextColumn("ldap.enable = " + data.getValue().get("ldap.enable"));
                }

                if (StringUtils.isEmpty(data.getValue().get("ldap.ADdomain")))
                {
                    writer.writeToNextColumn("ldap.addomain = ");
                }
                else
                {
                    writer.writeToNextColumn("ldap.addomain = " + data.getValue().get("ldap.ADdomain"));
                }

                if (StringUtils.isEmpty(data.getValue().get("ldap.servers")))
                {
                    writer.writeToNextColumn("ldap.servers = ");
                }
                else
                {
                    writer.writeToNextColumn("ldap.servers = " + data.getValue().get("ldap.servers"));
                }

                if (StringUtils.isEmpty(data.getValue().get("ldap.name")))
                {
                    writer.writeToNextColumn("ldap.name = ");
                }
                else
                {
                    writer.writeToNextColumn("ldap.name = " + data.getValue().get("ldap.name"));
                }

                if (StringUtils.isEmpty(data.getValue().get("ldap.base")))
                {
                    writer.writeToNextColumn("ldap.base = ");
                }
                else
                {
                    writer.writeToNextColumn("ldap.base = " + data.getValue().get("ldap.base"));
                }

                if (StringUtils.isEmpty(data.getValue().get("ldap.base.group")))
                {
                    writer.writeToNextColumn("ldap.base.group = ");
                }
                else
                {
                    writer.writeToNextColumn("ldap.base.group = " + data.getValue().get("ldap.base.group"));
                }

                if (StringUtils.isEmpty(data.getValue().get("ldap.base.netgroup")))
                {
                    writer.writeToNextColumn("ldap.base.netgroup = ");
                }
                else
                {
                    writer.writeToNextColumn("ldap.base.netgroup = " + data.getValue().get("ldap.base.netgroup"));
                }
                writer.moveToNextRow();
            }
        }
        writer.moveToNextRow();
    }

    /**
     * Queries twelve options for each vFiler and stores every result as a string under the vFiler
     * name. A ZapiExecutionException on any query ends both loops. Values already stored are kept,
     * so the vFiler being processed may have only some options and later vFilers none; the report
     * then prints empty DNS labels for them and leaves them out of the NIS and LDAP sections.
     */
    private void collectOptions() throws CredentialBankException
    {
        final String[] options = new String[]
        { "dns.enable", "dns.domainname", "nis.enable", "nis.domainname", "nis.servers", "ldap.enable", "ldap.name",
                "ldap.servers", "ldap.ADdomain", "ldap.base", "ldap.base.group", "ldap.base.netgroup" };
        try
        {
            for (final Entry<String, OnTapGeneric7ModeOps> vFilerEntry : this.getZapiRunnersCache().getvFilerGenericOps7ModeMap()
                    .entrySet())
            {

                for (final String option : options)
                {
                    // A fresh buffer for each option keeps one option's value from carrying into
                    // the next.
                    final StringBuffer optionBuffer = new StringBuffer();
                    // The value is queried through this vFiler's own ops object held as the entry
                    // value. The value goes into whatever the buffer holds; an empty buffer
                    // stores "".
                    vFilerEntry.getValue().getVFilerOnlyOptionValue(option, optionBuffer);
                    // The inner map is created on the first option for each vFiler, and later
                    // options add to it.
                    if (!this.vFilerNsOptionsMap.containsKey(vFilerEntry.getKey()))
                    {
                        this.vFilerNsOptionsMap.put(vFilerEntry.getKey(), new HashMap<>());
                    }
                    this.vFilerNsOptionsMap.get(vFilerEntry.getKey()).put(option, optionBuffer.toString());
                }
            }
        }
        catch (final ZapiExecutionException e)
        {
            System.out.print("Failed to fetch DNS/NIS/LDAP Options details . Reason: " + e.getMessage() + "\n");
        }
    }
}
