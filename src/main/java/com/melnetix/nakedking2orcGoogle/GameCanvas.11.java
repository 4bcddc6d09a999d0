package com.melnetix.nakedking2orcGoogle;

public class GameCanvas extends MCanvas {

	Building[] building;
	Enemy[] enemy;
	Partner[] partner;
	boolean hunterSkyAtk;
	byte gameState;

	int totBuild, totEnemy, totPartner;

	//거리 확인 (일반형태의 경우 거리를 정확히 구하지만 가려진 상태 또는 다른 사항을 같이 고려하면 거리확인 절차가 어려워진다)
	//이 함수에선 거리 확인 뿐만 아니라 상태표시 설정 등의 관련 사항들을 일괄적으로 고려하여야 한다
	public int disChk(int c, byte act, byte mid, int plus, int min)
	{
		int t, dis=-1;			//거리
		byte bo;
		boolean out;
		Partner ptn;
		Enemy emy;

		// Only while gameState is 2; any other state returns -1 with no side effects.
		if( gameState != 2 )		// 진행중 아니면 -1 리턴	
			return dis;
		
		if(act==0) {				//적이 공격할때
			bo=ar_monData[mid][15];
			hunterSkyAtk= false;
			// Attack type 6 never gets a distance here, so the caller receives -1 for it.
			if(bo == 6)			//근접맨일경우는 체크 스킵
				return dis;
			
			out=false;					 //빌딩 먼저 확인(플레이어 측과 중립적  / 활과 함수용 총은 대상불가)
			for(t=0;t<totBuild;t++) {
				if(building[t].live && (building[t].own==2 || building[t].own==3 )) {	
					// Buildings store their centre, so the near edge is taken as a third of the
					// width toward the attacker, e.g. buildX 300, buildW 90 gives 270.
					int len=building[t].buildX - building[t].buildW/3;	 		//빌딩은 중심점이므로 무게 계산을 위해 1/3 정도의 폭으로 설정
					// Only an upper bound is tested for buildings; a building already behind c
					// still counts as in range.
					if(len <=  c + min) {
						if( bo == 7) {
							if (building[t].type == 0 || building[t].type == 6 ) {		// 타워가 아니면 패스
								dis=Math.abs(len - c);
								out=true;
								break;
							}	
						}
						else {
							if( mid != 31 && mid != 33 && mid != 36) {
								dis=Math.abs(len - c);
								out=true;
								break;
							}
						}

					}
				}
			}
			// Enemy units are scanned only when no building was picked, so a building in range
			// always wins over a unit.
			if(out==false) {
				int len;
				
				for(t=0;t<totEnemy;t++) {			
					emy=enemy[t];
					if(emy!=null && emy.live && emy.id !=50 && emy.state!=3 && emy.state!=7) {	// 정글 숨기 체크
						len=emy.getX();
						
						// The far limit gets ADT(30) extra because a unit has about 30 of body
						// width; plus sets the minimum reach.
						if((c + plus )<=len && len<=( c + min + ADT(30) )) {		//적의 거리가 30정도의 폭을 가지므로...
							if(bo == 7 ) {
								if(emy.unitGroup==1||emy.unitGroup==6||emy.unitGroup==10||emy.unitGroup==4||emy.unitGroup==7||	// 디펜드그룹
										emy.unitGroup==8||emy.unitGroup==14||emy.unitGroup==16 || emy.id ==86 || emy.id ==87 || emy.id==94||emy.id==92) {
									dis=Math.abs(len-c);
									// A hidden target picked by attack type 7 is revealed as a
									// side effect of being targeted.
									if(emy.unitGroup==7 || emy.unitGroup==10||emy.hideFlag) {
										emy.setHiden(false,-1);
										break;
									}
									else {
										break;
									}
								}
							}
							else if(bo == 2) {		//연사포류는 아이스킹이 없을때만
								if(emy.unitGroup==3) {
									// With SpointData[26] equal to 1, group 3 units are skipped by
									// attack type 2 even when visible.
									if(MMain.SpointData[26]==1||emy.hideFlag) {	// 아이스킹을 쓰거나 보이지 않는다면 패스
									}
									else {
										dis=Math.abs(len-c);
										break;
									}
								}
								else {
									if(emy.hideFlag||emy.unitGroup==11) {
									}
									else {
										dis=Math.abs(len-c);
										break;
									}
								}
							}
							else if(mid==30) {		//운반기 체크  적과 힐러 패스
								if(emy.hideFlag||(emy.unitGroup==3)) {
								}
								else {
									dis=Math.abs(len-c);
									break;
								}
							}
							else {
								if(emy.unitGroup==7||emy.unitGroup==10 ) {		///적의 테크
									if(emy.hideFlag) {
										if( bo==3) {	// 적의 탱크인데 히로가 광학 카모를 사용한경우
											if(MMain.SpointData[27]==1) {
												dis=Math.abs(len-c);
												break;
											}
										}
										else if(mid==31) {	//레이져 헌터와 레이져 캐논은 제외(그 외에 테크 몬스터)
											dis=Math.abs(len-c);
											break;
										}
									}
									else {
										dis=Math.abs(len-c);
										break;
									}
								}
								else if(emy.unitGroup==11 ) {	// 힐러 체크
									if(mid==25||mid==26||mid==34) {
										if(emy.hideFlag) {
										}
										else {
											dis=Math.abs(len-c);
											break;
										}
									}
								} 
								else if(emy.unitGroup ==12) {	// 하이퍼 캐논
									if(mid!=31) {
										dis=Math.abs(len-c);
										break;
									}
								}
								else if(emy.unitGroup == 14) {	// 흉녹 파우스트
									if(bo==7) { 
										dis=Math.abs(len-c);
										break;
									}
									else { 
										// For group 14, state 0 counts as hidden, independent of
										// hideFlag.
										if(emy.state == 0) {	/// 숨겨진 상태면 대상불가
										}
										else {
											dis=Math.abs(len-c);
											break;
										}
									}
								}
								else 	{
									if(emy.hideFlag) {
										if(mid==28) {	// 흉녹킹이면 OK
											dis=Math.abs(len-c);
											break;
										}
									}
									else {
										dis=Math.abs(len-c);
										break;
									}
								}
							}
						}
					}
				}
			}

		} 

		else if(act==1) {		//플레이어측에서 공격할때
			out=false;
			
			for(t=0;t<totBuild;t++) {	//빌딩
				if(building[t].live && (building[t].own==1|| building[t].own==3)) {	
					int len=building[t].buildX + building[t].buildW/3;	 		//빌딩은 중심점이므로 무게 계산을 위해 1/3 정도의 폭으로 설정
					if((c - min)<=len) {
						if(mid==94) {
							// mid 94 returns -1 as soon as any building is in range, so partners
							// are never checked for it.
							return -1;
						}
						else {
							dis=Math.abs(len-c);
							out=true;
							break;
						}
					}
				}
			}
			if(out==false) {
				int len;
				
				for(t=0;t<totPartner;t++) {			
					ptn=partner[t];
					if(ptn!=null && ptn.live) {
						len=ptn.getX();
						if(((c - min - ADT(30))<=len) && (len<=( c - plus )) )	//아군의 거리가 30정도의 폭을 가지므로...
						{
							// This break ends the whole scan, so a hidden or id 0 partner in range
							// shields any partner after it in the array.
							if(ptn.id==0 || ptn.hideFlag) {
								break;		//id가 0이거나 히든이면 패스
							}
							
							if(ptn.unitGroup==11) {		//힐러 발각
								if(mid==75 || mid==76 ) {	// 정령포, 스파이럴캐논만 대상이 될 수 있다
									dis=Math.abs(len-c);
									break;
								}
							}
							else if(ptn.unitGroup==3) {		//타워 발각
								if(mid==57||mid==58||mid==59||mid==72||mid==73) {		// 라이더건, 드래곤, 에루가노는 디펜드시 사용가능
									if(ptn.DEFHIDEN) { 
										dis=Math.abs(len-c);
										break;
									}				
								}
								else {
									dis=Math.abs(len-c);
									break;
								}
							}
							else {
								if(mid==90||mid==93) { // 캐논, 펌프건은 은신하지 않은 경우만 가능하다(용사와 기타 테크,.. 힐러 제외)
									if(ptn.hideFlag==false && ptn.id< 33) {
										dis=Math.abs(len-c);
										break;
									}				
								}
								else if(mid==72||mid==73) { //  허리케인(동물타입외에는 곤층 발각), 프레이쇼(전부발각)
									if(ptn.unitGroup==6 || ptn.unitGroup==8) { //동물 패스
										dis=Math.abs(len-c);
										break;
									}
								}
								else {
									dis=Math.abs(len-c);
									break;
								}
							}
						}
					}
				}
			}

		} 
		else if(act==2) {		//아군의 컨트롤로 공격할때(라이더 건이 해당) 동시에 정탐으로도 쓰일 수 있다
			for(t=0;t<totEnemy;t++) {
				// Reveals every hidden enemy in range that is not facing right; dis ends as the
				// distance to the last one revealed, not the nearest.
				if(enemy[t]!=null && enemy[t].live && enemy[t].hideFlag && enemy[t].dir_right==false) {
					int len=enemy[t].getX();
					if(c<=len && len<=(c+min )) {
						enemy[t].setHiden(false, 0);
						dis=Math.abs(len-c);
					}
				}
			}
		}
		else if(act==8 ||act==9 ||act==10 ||act==11) {	//정령 능력
			int len;
			for(t=0;t<totPartner;t++) {			
				ptn=partner[t];
				if(ptn!=null && ptn.live) {
					len=ptn.getX();
					if((c - min)<=len && len <=c )	{
						// act 8 to 11 give a detect level of 1 to 4; a partner is revealed only
						// when its HIDEGRADE is below that level.
						if(ptn.hideFlag && ptn.HIDEGRADE < (act-7) ) {		 // 은신상태이고 발각 가능한 정도이면
							ptn.setHiden(false, 0);
							dis=Math.abs(len-c);
						}
					}
				}
			}
		}
		else if(act==4) {		//센서 설치
			int len;
			for(t=0;t<totEnemy;t++) {			
				emy=enemy[t];
				if(emy!=null && emy.live && emy.id !=71 && !emy.boss && emy.unitGroup != 12) {		//스나이퍼 / 보스 / 하이퍼캐논 제외
					len=emy.getX();
					// Enemies within min/3 on either side are hidden with a duration of 100000,
					// and those outside are revealed, so calling again with a new c moves the
					// covered zone.
					if((c - min/3)<=len && len <=(c+min/3) ) {
						if(emy.hideFlag==false) {
							emy.setHiden(true, 100000);
						}
					}
					else {
						if(emy.hideFlag) {
							enemy[t].setHiden(false, 0);
						}
					}
				}
			}
		}
		else if(act==5) {		//캐스터 감지
			int len;
			for(t=0;t<totPartner;t++) {			
				ptn=partner[t];
				if(ptn!=null && ptn.live) {
					if(ptn.hideFlag) {
						len=ptn.getX();
						if((c - min)<=len && len <=c )	{
							if(ptn.HIDEGRADE < 3) {
								ptn.setHiden(false,0);
								// Acts 5 and 6 return 1 as a found flag rather than a distance.
								dis=1;
							}
						}
					}
				}
			}
		}
		else if(act==6) {		//캐스터 감지(아군)
			int len;
			for(t=0;t<totPartner;t++) {			
				ptn=partner[t];
				if(ptn!=null && ptn.live) {
					if(ptn.hideFlag) {
						len=ptn.getX();
						if(c<=len && len <=(c+min) )	{
							if(ptn.HIDEGRADE < 3) {
								ptn.setHiden(false,0);
								dis=1;
							}
						}
					}
				}
			}
		}
		else if(act==7) {		//투창 클래스 정탐 & 패닉으로 도망
			int len, tot;
			tot =0;
			for(t=0;t<totEnemy;t++) {			
				emy=enemy[t];
				if(emy!=null && emy.live && emy.id != 0 && emy.fearFlag==false) {					
					len=emy.getX();
					// Fixed reach of 400 ahead, ignoring plus and min; dis stays -1 in this
					// branch.
					if(c<=len && len <(c+400 )) {	// 정탐거리는 캐쓰리오 이상
						if(emy.setFear(true, (byte)1)) {
							tot ++;
							// tot counts only successful setFear calls, so at most three enemies
							// are frightened per call.
							if(tot >2)		// 최대 3명까지 공포 상태로 설정
								break;
						}
					}
				}
			}
		}

		return dis;
	}
}
