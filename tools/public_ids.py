#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins each resource that res/ defines, and each id that res/
names, to the number that the R classes of the code hold, so that aapt's table matches the code."""
import glob, os, re
R_FILES = ['src/main/java/com/zenrivio/resources/R.java',
           'src/main/java/com/zenrivio/android/siteadvisor/service/R.java',
           'src/main/java/com/quavevex/suite/mundopositivo/R.java']
ids = {}
for rf in R_FILES:
    cur = None
    for line in open(rf, encoding='utf-8'):
        m = re.search(r'class (\w+)', line)
        if m and 'static' in line:
            cur = m.group(1)
            continue
        m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
        if m and cur and cur != 'styleable':
            ids.setdefault((cur, m.group(1)), int(m.group(2), 0))
RES = 'src/main/res'
defined = set()
named_ids = set()
for f in glob.glob(RES + '/*/*'):
    folder = os.path.basename(os.path.dirname(f)).split('-')[0]
    name = os.path.basename(f).split('.')[0]
    text = open(f, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
    if folder == 'values':
        if os.path.basename(f) == 'public.xml':
            continue
        for tag, n in re.findall(r'<(string-array|integer-array|array|string|color|dimen|bool|integer|plurals|style|attr|declare-styleable)\s[^>]*?name="([^"]+)"', text):
            t = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
            if t != 'declare-styleable':
                defined.add((t, n))
        for t, n in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', text) + [(b, a) for a, b in re.findall(r'<item\s+name="([^"]+)"\s+type="(\w+)"', text)]:
            defined.add((t, n))
    else:
        defined.add((folder, name))
    named_ids |= set(re.findall(r'@\+?id/(\w+)', text))
out = ['<?xml version="1.0" encoding="utf-8"?>',
       '<!-- Written by tools/public_ids.py from the R classes and res/: do not edit by hand. -->',
       '<resources>']
for n in sorted(named_ids):
    if ('id', n) in ids:
        out.append('    <item type="id" name="%s"/>' % n)
        defined.add(('id', n))
for t, n in sorted(defined):
    key = (t, n.replace('.', '_'))
    if key in ids:
        out.append('    <public type="%s" name="%s" id="0x%08x"/>' % (t, n, ids[key]))
out.append('</resources>')
os.makedirs(RES + '/values', exist_ok=True)
new = '\n'.join(out) + '\n'
path = RES + '/values/public.xml'
if not os.path.exists(path) or open(path, encoding='utf-8').read() != new:
    open(path, 'w', encoding='utf-8').write(new)
