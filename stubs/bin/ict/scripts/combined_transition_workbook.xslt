<?xml version="1.0" encoding="UTF-8"?>
<!-- Inventory collector stand-in: the transition workbook (XML spreadsheet) from the first pass's output: one
     sheet of the collected controllers and vFilers, one of the precheck findings. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns="urn:schemas-microsoft-com:office:spreadsheet" xmlns:ss="urn:schemas-microsoft-com:office:spreadsheet">
  <xsl:output method="xml" indent="yes"/>
  <xsl:template name="cell"><xsl:param name="v"/><Cell><Data ss:Type="String"><xsl:value-of select="$v"/></Data></Cell></xsl:template>
  <xsl:template match="/">
    <xsl:processing-instruction name="mso-application">progid="Excel.Sheet"</xsl:processing-instruction>
    <Workbook>
      <Worksheet ss:Name="Controllers">
        <Table>
          <Row><Cell><Data ss:Type="String">Name</Data></Cell><Cell><Data ss:Type="String">Type</Data></Cell><Cell><Data ss:Type="String">Controller</Data></Cell><Cell><Data ss:Type="String">Version</Data></Cell></Row>
          <xsl:for-each select="//component_details">
            <Row>
              <xsl:call-template name="cell"><xsl:with-param name="v" select="component_name"/></xsl:call-template>
              <xsl:call-template name="cell"><xsl:with-param name="v" select="component_type"/></xsl:call-template>
              <xsl:call-template name="cell"><xsl:with-param name="v" select="@parent_component"/></xsl:call-template>
              <xsl:call-template name="cell"><xsl:with-param name="v" select="command_details[cmd='system-get-version']/collected_data/results/version"/></xsl:call-template>
            </Row>
          </xsl:for-each>
        </Table>
      </Worksheet>
      <Worksheet ss:Name="Precheck">
        <Table>
          <Row><Cell><Data ss:Type="String">Controller</Data></Cell><Cell><Data ss:Type="String">vFiler</Data></Cell><Cell><Data ss:Type="String">Severity</Data></Cell><Cell><Data ss:Type="String">Code</Data></Cell><Cell><Data ss:Type="String">Finding</Data></Cell><Cell><Data ss:Type="String">Corrective action</Data></Cell></Row>
          <xsl:for-each select="//sevenmtt/controller/vfiler/messages/message">
            <Row>
              <xsl:call-template name="cell"><xsl:with-param name="v" select="ancestor::controller/@sysname"/></xsl:call-template>
              <xsl:call-template name="cell"><xsl:with-param name="v" select="@vfiler"/></xsl:call-template>
              <xsl:call-template name="cell"><xsl:with-param name="v" select="@severity"/></xsl:call-template>
              <xsl:call-template name="cell"><xsl:with-param name="v" select="@code"/></xsl:call-template>
              <xsl:call-template name="cell"><xsl:with-param name="v" select="text"/></xsl:call-template>
              <xsl:call-template name="cell"><xsl:with-param name="v" select="correctiveAction"/></xsl:call-template>
            </Row>
          </xsl:for-each>
        </Table>
      </Worksheet>
    </Workbook>
  </xsl:template>
</xsl:stylesheet>
