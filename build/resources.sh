#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aars: its classes go onto every class path (target/classes),
# its res/ and assets/ join the aapt link, and its package gets an R. Then aapt links src/main/res into the
# resource apk that Robolectric reads and writes the R classes to target/generated-sources/r.
set -euo pipefail
T=${1:-target}
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
res_args=() ; asset_args=() ; pkgs=()
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar); d="$T/aar/$n"
  unzip -q -o "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class' >/dev/null 2>&1 || true
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 reads neither <id name=".."/> nor re-declared android: attrs with a format.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[A-Za-z]+)"#<attr name="\1"#g' {} +
    # aapt v1 needs an id declared before a layout refers to it.
    find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
  [ -d "$d/assets" ] && asset_args+=(-A "$d/assets")
done
[ -d src/main/assets ] && asset_args=(-A src/main/assets "${asset_args[@]}")
extra=$(IFS=:; echo "${pkgs[*]}:com.quaronia.finevideo:com.quaronia.substitute:com.quaronia.base:com.polestar.core:me.yokeyword.fragmentation")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${asset_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
