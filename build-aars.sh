#!/usr/bin/env bash
# Build step, run by Maven after it copies the AAR dependencies to target/aars. Puts each AAR's
# classes into target/classes, and gives each AAR that has an R.txt an R class in its manifest's
# package, each id a unique value from 0x7e000000 (library resources are not packaged). Then
# packages the app's manifest and resources with Debian's aapt into target/app.apk for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-r && mkdir -p aar-r classes
index=0
for aar in aars/*.aar; do
  dir=aar-r/$(basename "$aar" .aar)
  mkdir "$dir"
  unzip -qo "$aar" classes.jar R.txt AndroidManifest.xml -d "$dir" || [ $? -eq 11 ]
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes
  index=$((index + 1))
  [ -s "$dir/R.txt" ] || continue
  awk -v pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")" \
      -v base=$((0x7e000000 + index * 0x10000)) '
    { value = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value)
      if ($1 == "int" && $2 != "styleable") value = base + NR
      fields[$2] = fields[$2] "    public static " $1 " " $3 " = " value ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (type in fields) print "  public static final class " type " {\n" fields[type] "  }"
          print "}" }' "$dir/R.txt" > "$dir/R.java"
done
javac -nowarn -d classes aar-r/*/R.java
aapt package -f -M ../src/main/AndroidManifest.xml -S ../src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk -F app.apk
