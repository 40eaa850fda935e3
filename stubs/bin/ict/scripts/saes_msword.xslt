<?xml version="1.0" encoding="UTF-8"?>
<!-- Inventory collector stand-in: the executive summary (Word XML document) from the first pass's output: per
     controller, its model and the number of precheck findings by severity. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:w="http://schemas.microsoft.com/office/word/2003/wordml">
  <xsl:output method="xml" indent="yes"/>
  <xsl:param name="seven_mtt_version"/>
  <xsl:template match="/">
    <xsl:processing-instruction name="mso-application">progid="Word.Document"</xsl:processing-instruction>
    <w:wordDocument>
      <w:body>
        <w:p><w:r><w:t>Transition assessment executive summary (tool version <xsl:value-of select="$seven_mtt_version"/>)</w:t></w:r></w:p>
        <xsl:for-each select="//sevenmtt/controller">
          <w:p><w:r><w:t><xsl:value-of select="concat(@sysname, ' (', @sysmodel, ', ', @version, '): ',
              count(.//message[@severity='ERROR']), ' errors, ', count(.//message[@severity='WARNING']), ' warnings, ',
              count(.//message), ' findings in ', count(vfiler), ' vFilers')"/></w:t></w:r></w:p>
        </xsl:for-each>
      </w:body>
    </w:wordDocument>
  </xsl:template>
</xsl:stylesheet>
