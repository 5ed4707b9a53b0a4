function f(c,v){var e=document.getElementsByClassName(c);for(var i=0;i<e.length;i++)e[i].textContent=v}
function setOSVersion(v){f('os',v)}
function setAppVersion(v){f('ver',v)}
function setPhoneModel(v){f('model',v)}
function setPhoneBrand(v){f('brand',v)}
function setSDKVersion(v){f('sdk',v)}
function setCompany(v){f('company',v)}
function textModify(v){f('app',v)}
function setVipContent(v){f('vip',v)}
function setNotice(v){f('notice',v)}
function setQQ(v){f('qq',v)}
