#!/usr/bin/env python3
"""Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic), a Gradle-only compiler plugin with no Maven
artifact. For each layout that a Kotlin file imports as `kotlinx.android.synthetic.main.<layout>.*`, this writes
the accessors that plugin made: one property per view id of the layout, on Activity, looked up with findViewById.
Run by build/prepare.sh: generate.py <src dir> <res dir> <out dir>"""
import os
import re
import sys

src, res, out = sys.argv[1:4]
layouts = set()
for root, _, files in os.walk(src):
    for name in files:
        if name.endswith(".kt"):
            with open(os.path.join(root, name), encoding="utf-8") as f:
                layouts.update(re.findall(r"^import kotlinx\.android\.synthetic\.main\.(\w+)\.\*", f.read(), re.M))

PLAIN_VIEWS = {"View", "ViewStub", "SurfaceView", "TextureView"}
for layout in sorted(layouts):
    path = os.path.join(res, "layout", layout + ".xml")
    if not os.path.exists(path):
        continue
    with open(path, encoding="utf-8") as f:
        xml = f.read()
    views = {}
    for tag, attrs in re.findall(r"<([\w.]+)((?:\s+[\w:]+\s*=\s*\"[^\"]*\")*)\s*/?>", xml):
        found = re.search(r"android:id\s*=\s*\"@\+?id/(\w+)\"", attrs)
        if found and tag not in ("include", "merge", "fragment"):
            if "." not in tag:
                tag = ("android.view." if tag in PLAIN_VIEWS else "android.widget.") + tag
            views.setdefault(found.group(1), tag)
    folder = os.path.join(out, "kotlinx", "android", "synthetic", "main", layout)
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, layout + ".kt"), "w", encoding="utf-8") as f:
        f.write("package kotlinx.android.synthetic.main.%s\n\nimport android.app.Activity\n\n" % layout)
        for name, tag in views.items():
            f.write("val Activity.%s: %s get() = findViewById(com.jalverix.quarolor.R.id.%s)\n" % (name, tag, name))
