#!/bin/sh
# Writes public.xml and ids.xml for aapt from ResourceIds and ColorRes, so that every
# ResourceIds.x equals R.id.x and every ColorRes.x equals R.color.x.
set -e
src=src/main/java/com/caldario/epaper
out=target/generated-res/values
mkdir -p "$out"
fields() { sed -n 's/.*static final int \([A-Za-z0-9_]*\) *= *\([0-9a-fA-Fx]*\);.*/\1 \2/p' "$1"; }
{
	echo '<resources>'
	fields "$src/ResourceIds.java" | awk '{printf "  <public type=\"id\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $2}'
	fields "$src/ColorRes.java" | awk '{printf "  <public type=\"color\" name=\"%s\" id=\"%s\"/>\n", $1, $2}'
	echo '</resources>'
} > "$out/public.xml"
{
	echo '<resources>'
	fields "$src/ResourceIds.java" | awk '{printf "  <item type=\"id\" name=\"%s\"/>\n", $1}'
	echo '</resources>'
} > "$out/ids.xml"
