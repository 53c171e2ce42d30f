#!/bin/sh
# Does the Android build's part that Maven can't: puts each AAR's classes on the class path (through the
# output folders), and builds R and the resource package with Debian's aapt from the app's and the AARs'
# resources. Run by pom.xml from target/: android-build.sh FRAMEWORK_RES_APK
set -e
framework=$1
unpack() { # AAR folder, classes folder
  for a in aar/$1/*.aar; do
    rm -rf aar/x; unzip -qo "$a" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml -d aar/x || true
    for j in aar/x/classes.jar aar/x/libs/*.jar; do [ ! -e "$j" ] || unzip -qo "$j" -d "$2"; done
    if [ "$1" = main ] && [ -d aar/x/res ]; then
      n=$(basename "$a" .aar); rm -rf "libres/$n"; mkdir -p libres; mv aar/x/res "libres/$n"
      sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/x/AndroidManifest.xml > "libres/$n.package"
    fi
  done
}
unpack main classes
unpack test test-classes
# aapt 1 reads neither <id> tags nor attributes newer than its framework (lStar, API 31).
grep -rl '<id ' libres | xargs -r sed -i 's#<id name=#<item type="id" name=#g'
grep -rl 'android:lStar' libres | xargs -r sed -i '/android:lStar/d'
libs=""; packages=""
for p in libres/*.package; do libs="$libs -S ${p%.package}"; packages="$packages:$(cat "$p")"; done
mkdir -p generated-sources/r
aapt package -f -m -M ../src/main/AndroidManifest.xml -S ../src/main/res $libs --auto-add-overlay \
  --extra-packages "${packages#:}" -I "$framework" -J generated-sources/r -F resources.ap_
