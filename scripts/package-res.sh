#!/usr/bin/env bash
# Packages src/main/res with Debian's aapt so that every resource carries the id that the
# first commit's R.java gives it (R.java stays the app's R class; aapt writes none).
set -euo pipefail
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
R=src/main/java/com/drarorix/cap/R.java
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
mkdir -p target/gen/values
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -I $FW -F target/r0.ap_
aapt dump resources target/r0.ap_ | sed -n 's/.*spec resource 0x[0-9a-f]* [^:]*:\([a-z]*\)\/\([A-Za-z0-9_]*\):.*/\1 \2/p' > target/defined.txt
{ echo '<resources>'
  awk 'NR==FNR {d[$1" "$2]=1; next}
       /static final class/ {t=$5}
       /static final int/ {n=$5; v=$7; sub(/;/,"",v); if ((t" "n) in d) { if (t=="id") printf "  <item type=\"id\" name=\"%s\"/>\n", n; printf "  <public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", t, n, v}}' target/defined.txt $R
  echo '</resources>'; } > target/gen/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S target/gen --auto-add-overlay "${ASSETS[@]}" -I $FW -F target/resources.ap_
