#!/usr/bin/env bash
# Unpacks the aars that Maven copied to target/aars (classes into target/classes, res for aapt),
# then makes the R classes and the binary resource package target/resources.ap_ with aapt.
# Usage: build-resources.sh <framework-res.apk>
set -euo pipefail
framework=$1
cd "$(dirname "$0")"
out=target
rm -rf $out/aar-res
mkdir -p $out/aar-res $out/classes $out/generated-sources/r
res=(-S src/main/res)
pkgs=()
for aar in $out/aars/*.aar; do
  dir=$out/aar-res/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qqo "$aar" -d "$dir" classes.jar 'res/*' AndroidManifest.xml 2>/dev/null || true  # not every aar has res
  if [ -f "$dir/classes.jar" ]; then unzip -qqo "$dir/classes.jar" -d $out/classes -x "META-INF/*" 2>/dev/null || true; fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ]; then
    # aapt v1 takes no <id name="x"/> in values files
    { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"[^/>]*/>#<item type="id" name="\1"/>#g'
    res+=(-S "$dir/res")
  fi
done
rm -f $out/resources.ap_
aapt package -f -m --auto-add-overlay -I "$framework" -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $out/generated-sources/r -F $out/resources.ap_
[ -f $out/resources.ap_ ] || { echo "aapt wrote no $out/resources.ap_" >&2; exit 1; }
