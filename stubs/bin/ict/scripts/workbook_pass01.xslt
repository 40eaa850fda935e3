<?xml version="1.0" encoding="UTF-8"?>
<!-- Inventory collector stand-in, first workbook pass: the inventory as collected, with the tool's precheck
     results (parameter precheck_xml) and its version added under <sevenmtt_precheck>. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:param name="seven_mtt_version"/>
  <xsl:param name="precheck_xml"/>
  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>
  <xsl:template match="/netapp">
    <netapp>
      <xsl:apply-templates select="@*|node()"/>
      <sevenmtt_precheck version="{$seven_mtt_version}">
        <xsl:if test="$precheck_xml != ''">
          <xsl:copy-of select="document($precheck_xml)/netapp/sevenmtt"/>
        </xsl:if>
      </sevenmtt_precheck>
    </netapp>
  </xsl:template>
</xsl:stylesheet>
