#!/usr/bin/env python3
"""Writes the view accessors that kotlinx.android.synthetic used to give (its Gradle plugin is gone).

For every layout in src/main/res/layout, package kotlinx.android.synthetic.main.<layout> gets
`val Activity.<id>` and `val Fragment.<id>` (support Fragment) and package
kotlinx.android.synthetic.main.<layout>.view gets `val View.<id>`: each a findViewById of that id,
typed by the view class the layout declares (short names from android.widget, android.view or
android.webkit; full names as written; an id given to views of different classes is a View). Ids
of included layouts count, an <include>'s own id naming the included root. As with the plugin,
the value is null where no such view is found (a fragment without its view).
"""
import os
import shutil
import sys
import xml.etree.ElementTree as ET

ANDROID = '{http://schemas.android.com/apk/res/android}'
VIEW_PACKAGE = {'View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView'}
SKIPPED = {'merge', 'fragment', 'requestFocus', 'tag', 'include'}


def class_name(tag, element):
    if tag == 'view':
        tag = element.get('class')
    if '.' in tag:
        return tag
    if tag in VIEW_PACKAGE:
        return 'android.view.' + tag
    if tag == 'WebView':
        return 'android.webkit.WebView'
    return 'android.widget.' + tag


def id_ref(value):
    """(property name, R field) of an android:id value, or None."""
    if not value:
        return None
    for prefix, r in (('@+id/', 'R.id.'), ('@id/', 'R.id.'), ('@+android:id/', 'android.R.id.'),
                      ('@android:id/', 'android.R.id.')):
        if value.startswith(prefix):
            name = value[len(prefix):]
            return name, r + name
    return None


def collect(layout_dir, name, ids, seen, root_id=True):
    if name in seen:
        return None
    seen = seen | {name}
    path = os.path.join(layout_dir, name + '.xml')
    if not os.path.exists(path):
        return None
    root = ET.parse(path).getroot()

    def visit(element):
        tag = element.tag
        ref = id_ref(element.get(ANDROID + 'id')) if root_id or element is not root else None
        if tag == 'include':
            included = (element.get('layout') or '').replace('@layout/', '')
            included_root = collect(layout_dir, included, ids, seen, ref is None)
            if ref and included_root:
                add(ids, ref, included_root)
            return
        if tag not in SKIPPED and ref:
            add(ids, ref, class_name(tag, element))
        for child in element:
            visit(child)

    visit(root)
    return None if root.tag in SKIPPED else class_name(root.tag, root)


def add(ids, ref, type_name):
    name, field = ref
    if name in ids and ids[name][1] != type_name:
        ids[name] = (field, 'android.view.View')
    elif name not in ids:
        ids[name] = (field, type_name)


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


def main(res_dir, out_dir, app_package):
    layout_dir = os.path.join(res_dir, 'layout')
    base = os.path.join(out_dir, 'kotlinx', 'android', 'synthetic')
    shutil.rmtree(base, ignore_errors=True)
    write(os.path.join(base, 'SyntheticView.kt'),
          'package kotlinx.android.synthetic\n\n'
          '/** The found view as the type the layout declares; null stays null, as the plugin gave it. */\n'
          '@Suppress("UNCHECKED_CAST")\n'
          'fun <T> syntheticView(view: android.view.View?): T = view as T\n')
    layouts = sorted(f[:-4] for f in os.listdir(layout_dir) if f.endswith('.xml')) \
        if os.path.isdir(layout_dir) else []
    for layout in layouts:
        ids = {}
        collect(layout_dir, layout, ids, frozenset())
        head = '@file:Suppress("RemoveRedundantQualifierName")\n\npackage kotlinx.android.synthetic.main.%s%s\n\n' \
               'import %s.R\nimport kotlinx.android.synthetic.syntheticView\n'
        main_lines, view_lines = [], []
        for name in sorted(ids):
            field, type_name = ids[name]
            main_lines.append('\nval android.app.Activity.`%s`: %s\n    get() = syntheticView(findViewById<android.view.View>(%s))\n'
                              % (name, type_name, field))
            main_lines.append('\nval android.support.v4.app.Fragment.`%s`: %s\n    get() = syntheticView(view?.findViewById<android.view.View>(%s))\n'
                              % (name, type_name, field))
            view_lines.append('\nval android.view.View.`%s`: %s\n    get() = syntheticView(findViewById<android.view.View>(%s))\n'
                              % (name, type_name, field))
        directory = os.path.join(base, 'main', layout)
        write(os.path.join(directory, 'Synthetic.kt'), head % (layout, '', app_package) + ''.join(main_lines))
        write(os.path.join(directory, 'view', 'Synthetic.kt'), head % (layout, '.view', app_package) + ''.join(view_lines))


if __name__ == '__main__':
    main(*sys.argv[1:4])
