#!/usr/bin/env python3
"""Gradle-style resolution of Maven dependencies: highest requested version wins,
POM dependencyManagement entries act as constraints on modules already in the graph.
Usage: tools/resolve-dependencies.py tools/dependency-roots.txt  (prints group:artifact:version:packaging:scope;
the <dependencies> of pom.xml list each printed node, <type>aar</type> where it is one, each with a *:* exclusion)
Root lines: group:artifact:version[:scope]; '!group:artifact' excludes that module."""
import sys, os, re, urllib.request, xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor
REPO = 'https://repo.maven.apache.org/maven2'
CACHE = os.path.expanduser('~/.cache/pomres'); os.makedirs(CACHE, exist_ok=True)
NS = '{http://maven.apache.org/POM/4.0.0}'

def fetch(g, a, v):
    p = f'{g.replace(".", "/")}/{a}/{v}/{a}-{v}.pom'
    c = os.path.join(CACHE, p.replace('/', '_'))
    if not os.path.exists(c):
        try:
            data = urllib.request.urlopen(f'{REPO}/{p}', timeout=60).read()
        except Exception as e:
            sys.stderr.write(f'MISSING {g}:{a}:{v} {e}\n'); data = b''
        open(c, 'wb').write(data)
    return open(c, 'rb').read()

def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ''))
        else:
            q = {'alpha': -4, 'beta': -3, 'rc': -2, 'android': 0, 'jre': 0}.get(re.sub(r'\d+', '', p.lower()), -1)
            out.append((1 if q >= 0 else 0, q, p))
    return out

def t(e, name):
    x = e.find(NS + name)
    return x.text.strip() if x is not None and x.text else None

pom_cache = {}
def pom(g, a, v):
    k = (g, a, v)
    if k in pom_cache: return pom_cache[k]
    raw = fetch(g, a, v)
    res = {'props': {}, 'deps': [], 'dm': [], 'packaging': 'jar'}
    if not raw:
        pom_cache[k] = res; return res
    root = ET.fromstring(raw)
    par = root.find(NS + 'parent')
    if par is not None:
        pp = pom(t(par, 'groupId'), t(par, 'artifactId'), t(par, 'version'))
        res['props'].update(pp['props']); res['dm'] = list(pp['dm'])
    props = res['props']
    props.update({'project.version': v, 'version': v, 'project.groupId': g, 'pom.version': v})
    pe = root.find(NS + 'properties')
    if pe is not None:
        for c in pe: props[c.tag.replace(NS, '')] = (c.text or '').strip()
    def interp(s):
        for _ in range(5):
            if s and '${' in s: s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    res['packaging'] = t(root, 'packaging') or 'jar'
    dme = root.find(NS + 'dependencyManagement/' + NS + 'dependencies')
    if dme is not None:
        for d in dme.findall(NS + 'dependency'):
            dg, da, dv = interp(t(d, 'groupId')), interp(t(d, 'artifactId')), interp(t(d, 'version'))
            if t(d, 'scope') == 'import':
                res['dm'] += pom(dg, da, dv)['dm']
            elif dv: res['dm'].append((dg, da, dv.strip('[]')))
    de = root.find(NS + 'dependencies')
    if de is not None:
        for d in de.findall(NS + 'dependency'):
            sc = t(d, 'scope') or 'compile'
            if sc not in ('compile', 'runtime') or t(d, 'optional') == 'true': continue
            dg, da = interp(t(d, 'groupId')), interp(t(d, 'artifactId'))
            dv = interp(t(d, 'version'))
            if not dv:
                dv = next((x[2] for x in res['dm'] if x[0] == dg and x[1] == da), None)
            if not dv: sys.stderr.write(f'no version for {dg}:{da} in {g}:{a}:{v}\n'); continue
            dv = dv.strip('[]').split(',')[0]
            res['deps'].append((dg, da, dv, t(d, 'type') or 'jar', sc))
    pom_cache[k] = res
    return res

def main():
    roots, excl = [], set()
    for line in open(sys.argv[1]):
        line = line.split('#')[0].strip()
        if not line: continue
        if line.startswith('!'): excl.add(line[1:]); continue
        p = line.split(':'); roots.append((p[0], p[1], p[2], p[3] if len(p) > 3 else 'compile'))
    req = {}  # ga -> set of versions
    scope = {}
    for g, a, v, s in roots:
        req.setdefault((g, a), set()).add(v); scope[(g, a)] = s
    forced = {(g, a): v for g, a, v, s in roots}
    while True:
        sel = {ga: (forced.get(ga) or max(vs, key=vkey)) for ga, vs in req.items()}
        with ThreadPoolExecutor(16) as ex:
            list(ex.map(lambda kv: fetch(kv[0][0], kv[0][1], kv[1]), sel.items()))
        new = {ga: set(vs) for ga, vs in req.items()}
        for ga, v in sel.items():
            p = pom(ga[0], ga[1], v)
            for dg, da, dv, ty, sc in p['deps']:
                if f'{dg}:{da}' in excl or dg + ':*' in excl: continue
                new.setdefault((dg, da), set()).add(dv)
                if (dg, da) not in scope or scope[(dg, da)] == 'test' and scope[ga] != 'test':
                    scope[(dg, da)] = scope[ga] if scope[ga] in ('test', 'provided') else 'compile'
            for dg, da, dv in p['dm']:
                if (dg, da) in new and dv and '$' not in dv: new[(dg, da)].add(dv)
        if new == req: break
        req = new
    for ga in sorted(sel):
        v = sel[ga]; p = pom(ga[0], ga[1], v)
        print(f'{ga[0]}:{ga[1]}:{v}:{p["packaging"]}:{scope[ga]}')
main()
